/*
 * Model of a URL entry for a profile, holding an action code read by isBlocked and isPermitted and
 * an optional nested Domain. Instances compare by date.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class GenericProfileUrl implements Serializable, Comparable
{
    public Long id;

    public Long profileId;

    public Date date;

    /**
     * Holds a code that isBlocked and isPermitted compare case-insensitively, so "b" counts as
     * blocked. Null or any other value is neither blocked nor permitted.
     */
    public String action;

    public Long domainId;

    public Domain domainObject;

    public String thumbnail;

    public int count;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if the argument is not a GenericProfileUrl.
        return compareDate((GenericProfileUrl)another);
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("profile: ").append(profileId).append(", ")
                .append("date: ").append(date).append(", ")
                .append("action: ").append(action).append(", ")
                .append("domain: ").append(domainId).append(", ")
                .append("domainObject: ").append(domainObject).append(", ")
                .append("count: ").append(count)
                .append("}")
                .toString();
    }

    public int compareDate(GenericProfileUrl another) {
        // A null date on either side makes the two entries compare as equal.
        if (date == null || another.date == null) return 0;
        if (date.after(another.date)) return 1;
        if (date.before(another.date)) return -1;
        return 0;
    }

    public boolean isBlocked(){
        return this.action != null && this.action.equalsIgnoreCase("B");
    }

    public boolean isPermitted(){
        return this.action != null && this.action.equalsIgnoreCase("P") ;
    }
}
