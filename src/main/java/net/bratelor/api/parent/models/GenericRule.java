/*
 * Model of a schedule rule for a profile: a name, an enabled flag, one flag per weekday, and lists
 * of application and application-category ids. The non-transient fields go through the companion
 * JSON mapper. The transient flags at the end live only in memory and are shown by toString.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

public class GenericRule implements Serializable
{
    public Long id;

    public Long profileId;

    public String name;

    public boolean isEnabled;

    public boolean isMonday;

    public boolean isTuesday;

    public boolean isWednesday;

    public boolean isThursday;

    public boolean isFriday;

    public boolean isSaturday;

    public boolean isSunday;

    /**
     * Ids read from the JSON key "applications". The field is null when the key is absent or does
     * not hold an array, and the list may contain null entries after parsing.
     */
    public List<Long> applications;

    /**
     * Read from the JSON key application_categories, with the same null and empty rules as
     * applications.
     */
    public List<Long> categories;


    // local rules
    public transient boolean isGamesDisabled;
    /**
     * These transient flags, and the one before them, are skipped by Java serialization and
     * ignored by the JSON mapper, so after either round trip they read false and must be set again
     * by the code that uses them.
     */
    public transient boolean isMultimediaDisabled;
    public transient boolean isReadingDisabled;
    public transient boolean isSchoolDisabled;
    public transient boolean isSocialDisabled;
    public transient boolean isOtherDisabled;

    @Override
    public String toString() {
        // Lists every field, transient flags included, so its output can differ from the JSON form
        // of the same rule.
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("profile: ").append(profileId).append(", ")
                .append("name: ").append(name).append(", ")
                .append("isEnabled: ").append(isEnabled).append(", ")
                .append("isMonday: ").append(isMonday).append(", ")
                .append("isTuesday: ").append(isTuesday).append(", ")
                .append("isWednesday: ").append(isWednesday).append(", ")
                .append("isThursday: ").append(isThursday).append(", ")
                .append("isFriday: ").append(isFriday).append(", ")
                .append("isSaturday: ").append(isSaturday).append(", ")
                .append("isSunday: ").append(isSunday).append(", ")
                .append("applications: ").append(applications).append(", ")
                .append("categories: ").append(categories).append(", ")
                .append("isGamesDisabled: ").append(isGamesDisabled).append(", ")
                .append("isMultimediaDisabled: ").append(isMultimediaDisabled).append(", ")
                .append("isReadingDisabled: ").append(isReadingDisabled).append(", ")
                .append("isSchoolDisabled: ").append(isSchoolDisabled).append(", ")
                .append("isSocialDisabled: ").append(isSocialDisabled).append(", ")
                .append("isOtherDisabled: ").append(isOtherDisabled)
                .append("}")
                .toString();
    }

}
