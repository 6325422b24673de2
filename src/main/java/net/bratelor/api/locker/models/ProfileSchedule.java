/*
 * Holds one schedule record as public fields: weekday flags, a time window, on and off switches
 * and two lists of ids, all read and written directly by the companion JSON mapper. toString
 * prints each field for logging.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.sql.Time;
import java.util.List;

/*
 *
 *	ProfileSchedule.java
 *
 *  The class represents a single schedule record from api
 *
 */
public class ProfileSchedule implements Serializable {

    /**
     * Boxed so a missing or JSON null id stays null and is omitted on output.
     */
    public Long id;

    public String name;

    /**
     * Read from the JSON key is_enabled; false when the key is missing.
     */
    public boolean isEnabled;

    /**
     * Travels under the JSON key is_call_disabled, not the field's own name.
     */
    public boolean isCallsDisabled;

    /**
     * Travels under the JSON key is_block_all; false when missing.
     */
    public boolean isBlockAll;

    /**
     * The seven weekday flags map to the keys day_mon through day_sun and default to false when
     * absent.
     */
    public boolean isMonday;

    public boolean isTuesday;

    public boolean isWednesday;

    public boolean isThursday;

    public boolean isFriday;

    public boolean isSaturday;

    public boolean isSunday;

    /**
     * Parsed and written by LoganSquare's converter for java.sql.Time under begin_time; null when
     * the key is missing.
     */
    public Time beginTime;

    /**
     * Read from and written to end_time through the same Time converter.
     */
    public Time endTime;

    /**
     * Null when the JSON key is missing or not an array; may hold null elements after parsing,
     * which the mapper drops on output.
     */
    public List<Long> applications;

    /**
     * Travels under the JSON key application_categories, with the same null and element rules as
     * applications.
     */
    public List<Long> categories;

    @Override
    public String toString() {

        // The lists print through List.toString, so applications [3, 7] appear as applications:
        // [3, 7], and a null list as applications: null.
        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName())
                .append("{")
                .append("id: ")
                .append(id)
                .append(", ")
                .append("name: ")
                .append(name)
                .append(", ")
                .append("isEnabled: ")
                .append(isEnabled)
                .append(", ")
                .append("isCallsDisabled: ")
                .append(isCallsDisabled)
                .append(", ")
                .append("isBlockAll: ")
                .append(isBlockAll)
                .append(", ")
                .append("isMonday: ")
                .append(isMonday)
                .append(", ")
                .append("isTuesday: ")
                .append(isTuesday)
                .append(", ")
                .append("isWednesday: ")
                .append(isWednesday)
                .append(", ")
                .append("isThursday: ")
                .append(isThursday)
                .append(", ")
                .append("isFriday: ")
                .append(isFriday)
                .append(", ")
                .append("isSaturday: ")
                .append(isSaturday)
                .append(", ")
                .append("isSunday: ")
                .append(isSunday)
                .append(", ")
                .append("beginTime: ")
                .append(beginTime)
                .append(", ")
                .append("endTime: ")
                .append(endTime)
                .append(", ")
                .append("applications: ")
                .append(applications)
                .append(", ")
                .append("categories: ")
                .append(categories)
                .append("}");
        return builder.toString();
    }
}
