/*
 * Holds one profile as exchanged with the API, with public fields that the JSON mapper fills and
 * reads directly, plus a carrierName that is kept only locally. Instances are ordered by id
 * through compareTo. Two toString variants give full or condensed text, and the full one reports
 * applications and token only as present or absent. The JSON mapper calls applyDefaults after
 * parsing to fill three fields that the input left null.
 */
package net.bratelor.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Profile api model
 */
public class Profile implements Serializable, Comparable
{
    /**
     * Boxed types let a field that is absent from the JSON stay null and be left out when
     * serialized.
     */
    public Long id;
    public String name;
    public String timezone;
    public String os;
    public String geoPosition;
    public String deviceId;
    public String registrationId;
    public List<String> applications;
    public String token;
    public String gender;
    public Byte ageCategory;
    public Date activeApplicationModified;
    public Byte batteryLevel;
    public Date batteryLevelModified;
    public Long systemAvatar;
    public String avatar;
    public Date avatarModified;
    public String osVersion;
    public String deviceModel;
    public String appVersion;
    public Integer screenTimeCounter;
    public Integer pickupsCounter;
    public Date lastUpdateScreenTime;
    public String unblockPassword;
    public Boolean gmodeEnabled;
    public Boolean appReviewEnabled;
    public Boolean galleryWifiRequired;
    public String moduleVersion;
    public Integer state;

    /**
     * transient keeps it out of Java serialization, and the JSON mapper neither reads nor writes
     * it, so it only holds what code sets locally.
     */
    public transient String carrierName;

    @Override
    public int compareTo(Object other)
    {
        // The cast throws ClassCastException for anything that is not a Profile; ordering uses id
        // alone.
        return compareById((Profile)other);
    }

    /**
     * Generic toString
     * @return the full string notation of the object
     */
    @Override
    public String toString()
    {
        // applications prints true only when the list exists and has entries, and token prints
        // true only when TextUtils.isEmpty finds it non-null and non-empty, so neither value's
        // contents appear.
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("name: ").append(name).append(", ")
                .append("timezone: ").append(timezone).append(", ")
                .append("os: ").append(os).append(", ")
                .append("geoPosition: ").append(geoPosition).append(", ")
                .append("deviceId: ").append(deviceId).append(", ")
                .append("registrationId: ").append(registrationId).append(", ")
                .append("applications: ").append(applications != null && !applications.isEmpty()).append(", ")
                .append("token: ").append(!TextUtils.isEmpty(token)).append(", ")
                .append("gender: ").append(gender).append(", ")
                .append("ageCategory: ").append(ageCategory).append(", ")
                .append("activeApplicationModified: ").append(activeApplicationModified).append(", ")
                .append("batteryLevel: ").append(batteryLevel).append(", ")
                .append("batteryLevelModified: ").append(batteryLevelModified).append(", ")
                .append("systemAvatar: ").append(systemAvatar).append(", ")
                .append("avatar: ").append(avatar).append(", ")
                .append("avatarModified: ").append(avatarModified).append(", ")
                .append("osVersion: ").append(osVersion).append(", ")
                .append("deviceModel: ").append(deviceModel).append(", ")
                .append("appVersion: ").append(appVersion).append(", ")
                .append("screenTimeCounter: ").append(screenTimeCounter).append(", ")
                .append("pickupsCounter: ").append(pickupsCounter).append(", ")
            .append("lastUpdateScreenTime: ").append(lastUpdateScreenTime).append(", ")
                .append("unblockPassword: ").append(unblockPassword).append(", ")
                .append("isGmodeEnabled: ").append(gmodeEnabled).append(", ")
                .append("isAppReviewEnabled: ").append(appReviewEnabled).append(", ")
                .append("isGalleryWifiRequired: ").append(galleryWifiRequired).append(", ")
                .append("moduleVersion: ").append(moduleVersion).append(", ")
                .append("carrierName: ").append(carrierName).append(", ")
                .append("state: ").append(state)
                .append("}")
                .toString();
    }

    /**
     * Generates a full or short string representation based on the fullNotation parameter.
     * @param fullNotation if true returns the same as toString(), if false returns a more condensed representation of the object
     * @return the full or short string notation of the object
     */
    public String toShortString(boolean fullNotation)
    {
        // true gives exactly toString(); false drops timezone, geoPosition, deviceId,
        // applications, token, gender, battery, avatar and date fields but keeps the counters and
        // flags.
        if (fullNotation)
        {
            return toString();
        }
        else
        {
            return new StringBuilder(getClass().getSimpleName())
                    .append("{")
                    .append("id: ").append(id).append(", ")
                    .append("name: ").append(name).append(", ")
                    .append("os: ").append(os).append(", ")
                    .append("registrationId: ").append(registrationId).append(", ")
                    .append("ageCategory: ").append(ageCategory).append(", ")
                    .append("osVersion: ").append(osVersion).append(", ")
                    .append("deviceModel: ").append(deviceModel).append(", ")
                    .append("appVersion: ").append(appVersion).append(", ")
                    .append("screenTimeCounter: ").append(screenTimeCounter).append(", ")
                    .append("pickupsCounter: ").append(pickupsCounter).append(", ")
                    .append("unblockPassword: ").append(unblockPassword).append(", ")
                    .append("isGmodeEnabled: ").append(gmodeEnabled).append(", ")
                    .append("isAppReviewEnabled: ").append(appReviewEnabled).append(", ")
                    .append("isGalleryWifiRequired: ").append(galleryWifiRequired).append(", ")
                    .append("moduleVersion: ").append(moduleVersion).append(", ")
                    .append("carrierName: ").append(carrierName).append(", ")
                    .append("state: ").append(state)
                    .append("}")
                    .toString();
        }
    }

    /**
     * Package-private and called by the JSON mapper after every key is read; a Profile built any
     * other way keeps these fields null until this runs. For example, input with battery_level
     * null and no state key ends with batteryLevel 0 and state 0.
     */
    void applyDefaults()
    {
        // set default values for fields left unset after parsing
        if (batteryLevel == null)
        {
            batteryLevel = 0;
        }
        if (gmodeEnabled == null)
        {
            gmodeEnabled = false;
        }
        if (state == null)
        {
            state = 0;
        }
    }

    /**
     * Compare to another profile by id
     * @param other the other object to compare
     * @return 1, -1 or 0 as this id is greater than, less than or equal to the other id
      */
    public int compareById(Profile other)
    {
        // Both ids are unboxed, so a null id on either side throws NullPointerException; ids 5 and
        // 9 give -1, 9 and 5 give 1, and equal ids give 0.
        if (id > other.id)
        {
            return 1;
        }
        else if (id < other.id)
        {
            return -1;
        }

        return 0;
    }

}
