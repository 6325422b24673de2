package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Object that represents backend profile application
 */
public class ProfileApplication implements Serializable
{
    public Long id;

    public Date date;

    public Long profile;

    public Long application;

    public Application applicationObject;

    /**
     * duration is a primitive, so it reads 0 when the key is absent.
     */
    public int duration;

    /** B - blocked, P - paused */
    public String action;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{"
                + "id: " + id + ", "
                + "date: " + date + ", "
                + "profile: " + profile + ", "
                + "application: " + application + ", "
                + "applicationObject: " + applicationObject + ", "
                + "duration: " + duration + ", "
                + "action: " + action + "}";
    }

    /**
     *
     * @return true if this application is blocked
     */
    public boolean isBlocked() {
        // The check is case-insensitive, so "b" also counts. A null action is neither blocked nor
        // paused.
        return action != null && action.equalsIgnoreCase("B");
    }

    /**
     *
     * @return true is this application is paused
     */
    public boolean isPaused() {
        return action != null && action.equalsIgnoreCase("P");
    }


}
