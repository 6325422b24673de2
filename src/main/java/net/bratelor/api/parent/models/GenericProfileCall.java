/*
 * Model of one call record, converted to and from JSON by its mapper and ordered by date through
 * Comparable. The two transient fields are local state that appears neither in the JSON nor in
 * Java serialization.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class GenericProfileCall implements Serializable, Comparable
{
    public Long id;

    public Long profileId;

    public Date date;

    public String direction;

    public String msisdn;

    public String name;

    public int count;

    public boolean unknown;

    public transient Long extraId;
    /**
     * Every new instance starts as UNKNOWN_LIST, including those the JSON mapper creates. After
     * Java deserialization it is null, because field initializers do not run for a Serializable
     * class.
     */
    public transient ProfileCallLimit.ListType listType = ProfileCallLimit.ListType.UNKNOWN_LIST;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if the argument is not a GenericProfileCall.
        return compareDate((GenericProfileCall)another);
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("profile: ").append(profileId).append(", ")
                .append("date: ").append(date).append(", ")
                .append("direction: ").append(direction).append(", ")
                .append("msisdn: ").append(msisdn).append(", ")
                .append("name: ").append(name).append(", ")
                .append("count: ").append(count)
                .append("}")
                .toString();
    }

    public int compareDate(GenericProfileCall another) {
        // A missing date on either side makes the two records compare as equal.
        if (date == null || another.date == null) return 0;
        if (date.after(another.date)) return 1;
        if (date.before(another.date)) return -1;
        return 0;
    }
}
