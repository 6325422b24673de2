/*
 * Holds an avatar's id, name, two image strings and gender, and orders avatars by numeric id
 * through compareTo and compareById. The public fields are set directly by
 * Avatar$$JsonObjectMapper.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class Avatar implements Serializable, Comparable
{
    public Long          id;

    public String        name;

    public String        avatar;

    public String        avatarHd;

    public String        gender;

    public Avatar()
    {
    }

    @Override
    public int compareTo(Object another)
    {
        // Casts the argument to Avatar and delegates to compareById.
        return this.compareById((Avatar) another);
    }

    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName()).append("{")
            .append("id").append(": ").append(this.id).append(", ")
            .append("name").append(": ").append(this.name).append(", ")
            .append("avatar").append(": ").append(this.avatar).append(", ")
            .append("avatarHd").append(": ").append(this.avatarHd).append(", ")
            .append("gender").append(": ").append(this.gender).append("}")
            .toString();
    }

    public int compareById(Avatar another)
    {
        // The Long ids are unboxed and compared numerically: ids 3 and 7 give -1, 7 and 3 give 1,
        // and equal ids give 0.
        if (this.id > another.id)
            return 1;
        if (this.id < another.id)
            return -1;
        return 0;
    }

}
