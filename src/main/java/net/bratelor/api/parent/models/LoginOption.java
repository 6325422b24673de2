/*
 * Describes one login option entry, as listed in the LoginOptions device lists. It has a nullable
 * numeric id, a persistent id, a display name, and two flags that default to false. toString
 * prints id, persistentId and name, then both flags.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Model class for login option.
 */
public class LoginOption implements Serializable
{
    /**
     * ID.
     */
    public Long id;

    /**
     * Persistent id.
     */
    public String persistentId;

    /**
     * Display name.
     */
    public String name;

    /**
     * Whether that option is confirmed.
     */
    public boolean isConfirmed;

    /**
     * Whether that option is interactive.
     */
    public boolean isInteractive;

    @Override
    public String toString()
    {
        // A null id, persistentId or name prints as "null", and the flags print as true or false.
        StringBuilder sb = new StringBuilder(getClass().getSimpleName())
                                .append("{").append("id: ").append(id).append(", ")
                                            .append("persistentId: ").append(persistentId).append(", ")
                                            .append("name: ").append(name).append(", ")
                                            .append("isConfirmed: ").append(isConfirmed).append(", ")
                                            .append("isInteractive: ").append(isInteractive)
                                .append("}");

        return sb.toString();
    }
}
