package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.Date;

/**
 * A notice from the child's device to the parent, of the given type.
 */
public class ProfileNotification implements Serializable
{
    public Long id;

    public Long profile;

    public Integer type;

    public Date date;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "profile: " + profile + ", " +
                "type: " + type + ", " +
                "date: " + date + "}";
    }
}
