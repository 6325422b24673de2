/*
 * Model of a social entry holding id, profile, date and domain. Instances compare by date, and the
 * companion mapper handles the JSON form.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class GenericProfileSocial implements Serializable, Comparable
{
    public Long id;

    public Long profileId;

    public Date date;

    public Long domain;

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException if the argument is not a GenericProfileSocial.
        return compareDate((GenericProfileSocial)another);
    }

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("profile: ").append(profileId).append(", ")
                .append("date: ").append(date).append(", ")
                .append("domain: ").append(domain)
                .append("}")
                .toString();
    }

    public int compareDate(GenericProfileSocial another) {
        // A null date on either side returns 0, so a dated entry and an undated one compare as
        // equal.
        if (date == null || another.date == null) return 0;
        if (date.after(another.date)) return 1;
        if (date.before(another.date)) return -1;
        return 0;
    }
}
