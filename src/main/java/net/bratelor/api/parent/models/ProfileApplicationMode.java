/*
 * Holds one application mode record for a profile, made of its own id, the profile id, the
 * application id and an int mode, with a toString that lists all four values.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Object that represents backend profile application mode
 */
public class ProfileApplicationMode implements Serializable
{
    public Long id;

    public Long profile;

    public Long application;

    public int mode;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{"
                + "id: " + id + ", "
                + "profile: " + profile + ", "
                + "application: " + application + ", "
                + "mode: " + mode + "}";
    }

}
