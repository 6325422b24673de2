/*
 * Holds one avatar record and orders avatars by numeric id through compareTo.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;

/**
 * Locker Avatar
 */
public class Avatar implements Serializable, Comparable
{

    public Long id;

    public String name;

    public String avatar;

    public String avatarHd;

    public String gender;

    /**
     * Casts its argument to Avatar, so comparing with any other type throws ClassCastException;
     * the ordering itself comes from compareById.
     */
    @Override
    public int compareTo(Object compared)
    {
        // compare
        return compareById((Avatar) compared);
    }

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("name: ").append(name).append(", ")
                .append("avatar: ").append(avatar).append(", ")
                .append("avatarHd: ").append(avatarHd).append(", ")
                .append("gender: ").append(gender)
                .append("}")
                .toString()
            ;
    }

    /**
     * Compare by Id
     *
     * @param compared - object to compare with
     * @return -1: less, 0: equal, 1: more
     */
    public int compareById(Avatar compared)
    {
        // The > and < operators unbox both Long ids, so two distinct Long objects holding 42
        // compare as 0, and a null id on either side throws NullPointerException. For example, ids
        // 3 and 7 give -1.
        if (this.id > compared.id)
            return 1;
        else if (this.id < compared.id)
            return -1;
        else
            return 0;
    }

}
