/*
 * Serializable record of one device profile as exchanged in JSON: identity, device and OS details,
 * activity timestamps, counters, flags and an application list. After the JSON mapper parses one,
 * applyDefaults leaves batteryLevel, gmodeEnabled and state non-null. toString lists every field
 * but shows applications, token and unblockPassword only as presence flags, while
 * toShortString(false) prints a subset. The natural ordering sorts by id, which both sides must
 * have. carrierName is outside the JSON mapping and, being transient, is also skipped by Java
 * serialization.
 */
package net.bratelor.library.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Profile implements Serializable, Comparable {

    public String timezone;

    public Long id;

    public String name;

    public String os;

    public String geoPosition;

    public String deviceId;

    public String registrationId;

    /**
     * Null rather than empty when the JSON value is missing or not an array.
     */
    public List<String> applications;

    /**
     * Narrowed from the JSON number with a byte cast, so only -128 to 127 survive intact; set to 0
     * after parsing if absent.
     */
    public Byte batteryLevel;

    public Date batteryLevelModified;

    public String token;

    public String gender;

    public Byte ageCategory;

    public String activeApplication;

    public Date activeApplicationModified;

    public Long systemAvatar;

    public String avatar;

    public Date avatarModified;

    public String osVersion;

    public String deviceModel;

    public String appVersion;

    public Integer screenTimeCounter;

    public Date lastUpdateScreenTime;

    public String unblockPassword;

    /**
     * Read from and written to the JSON key "monitoring_mode".
     */
    public Boolean gmodeEnabled;

    public Boolean appReviewEnabled;

    public Boolean galleryWifiRequired;

    public Integer pickupsCounter;

    public String moduleVersion;

    // transient
    public transient String carrierName;

    public Integer state;

    // defaults for fields left null after parsing
    void applyDefaults() {
        // Package-private and called by the JSON mapper at the end of parse; each check fills only
        // a null, so values read from JSON are never overwritten.
        if (batteryLevel == null) {
            batteryLevel = 0;
        }
        if (gmodeEnabled == null) {
            gmodeEnabled = false;
        }
        if (state == null) {
            state = 0;
        }

    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName());

        b.append("{");
        b.append("id: ").append(id).append(", ");
        b.append("name: ").append(name).append(", ");
        b.append("timezone: ").append(timezone).append(", ");
        b.append("os: ").append(os).append(", ");
        b.append("geoPosition: ").append(geoPosition).append(", ");
        b.append("deviceId: ").append(deviceId).append(", ");
        b.append("registrationId: ").append(registrationId).append(", ");
        // Prints true only for a non-null, non-empty list; the list contents never appear.
        b.append("applications: ").append(applications!=null && !applications.isEmpty()).append(", ");
        // TextUtils.isEmpty treats null and "" alike, so token prints false for both and true for
        // any other value, never the value itself.
        b.append("token: ").append(!TextUtils.isEmpty(token)).append(", ");
        b.append("gender: ").append(gender).append(", ");
        b.append("ageCategory: ").append(ageCategory).append(", ");
        b.append("activeApplication: ").append(activeApplication).append(", ");
        b.append("activeApplicationModified: ").append(activeApplicationModified).append(", ");
        b.append("batteryLevel: ").append(batteryLevel).append(", ");
        b.append("batteryLevelModified: ").append(batteryLevelModified).append(", ");
        b.append("systemAvatar: ").append(systemAvatar).append(", ");
        b.append("avatar: ").append(avatar).append(", ");
        b.append("avatarModified: ").append(avatarModified).append(", ");
        b.append("osVersion: ").append(osVersion).append(", ");
        b.append("deviceModel: ").append(deviceModel).append(", ");
        b.append("appVersion: ").append(appVersion).append(", ");
        b.append("screenTimeCounter: ").append(screenTimeCounter).append(", ");
        b.append("pickupsCounter: ").append(pickupsCounter).append(", ");
        b.append("lastUpdateScreenTime: ").append(lastUpdateScreenTime).append(", ");
        // unblockPassword is reduced to a presence flag in the same way as token.
        b.append("unblockPassword: ").append(!TextUtils.isEmpty(unblockPassword)).append(", ");
        b.append("isGmodeEnabled: ").append(gmodeEnabled).append(", ");
        b.append("isAppReviewEnabled: ").append(appReviewEnabled).append(", ");
        b.append("isGalleryWifiRequired: ").append(galleryWifiRequired).append(", ");
        b.append("moduleVersion: ").append(moduleVersion).append(", ");
        b.append("carrierName: ").append(carrierName).append(", ");
        b.append("state: ").append(state);
        b.append("}");

        return b.toString();
    }

    /**
     * With full false the output drops timezone, geoPosition, deviceId, gender, the battery and
     * active-application fields, avatars, every date, applications, token and unblockPassword;
     * with full true it is exactly toString.
     */
    public String toShortString(boolean full) {
        if (full) {
            return toString();
        }

        StringBuilder b = new StringBuilder(getClass().getSimpleName());

        b.append("{");
        b.append("id: ").append(id).append(", ");
        b.append("name: ").append(name).append(", ");
        b.append("os: ").append(os).append(", ");
        b.append("registrationId: ").append(registrationId).append(", ");
        b.append("ageCategory: ").append(ageCategory).append(", ");
        b.append("osVersion: ").append(osVersion).append(", ");
        b.append("deviceModel: ").append(deviceModel).append(", ");
        b.append("appVersion: ").append(appVersion).append(", ");
        b.append("screenTimeCounter: ").append(screenTimeCounter).append(", ");
        b.append("pickupsCounter: ").append(pickupsCounter).append(", ");
        b.append("isGmodeEnabled: ").append(gmodeEnabled).append(", ");
        b.append("isAppReviewEnabled: ").append(appReviewEnabled).append(", ");
        b.append("isGalleryWifiRequired: ").append(galleryWifiRequired).append(", ");
        b.append("moduleVersion: ").append(moduleVersion).append(", ");
        b.append("carrierName: ").append(carrierName).append(", ");
        b.append("state: ").append(state);
        b.append("}");

        return b.toString();
    }

    @Override
    public int compareTo(Object another) {
        // Casts the argument to Profile, so any other type throws ClassCastException.
        return compareId((Profile) another);
    }

    /**
     * Unboxes both ids, so each Profile must have a non-null id or a NullPointerException is
     * thrown; ids 3 and 7 give -1, and equal ids give 0.
     */
    public int compareId(Profile another) {
        if (id > another.id)
            return 1;
        else if (id < another.id)
            return -1;
        else
            return 0;
    }
}
