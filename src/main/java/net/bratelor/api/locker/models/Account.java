/*
 * Mutable data holder for an account record whose public fields the JSON mapper reads and writes
 * directly. Boxed types let null mean the value was not sent. applyDefaults then turns the seven
 * boolean flags from null to false, so isFullyEnabled can unbox them. toString prints most fields,
 * but for userHash, password and the code it shows only whether each is non-empty.
 */
package net.bratelor.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Account implements Serializable {

    /**
     * Read from and written to the JSON key code, not verificationCode.
     */
    public String verificationCode;
    public String email;
    public String firstName;
    /**
     * Maps to the JSON key id.
     */
    public Long accountId;
    public Boolean applicationEnabled;
    /**
     * Uses the JSON key is_screencap_enabled.
     */
    public Boolean captureEnabled;
    public Boolean communicationEnabled;
    public Boolean galleryEnabled;
    public Boolean geoEnabled;
    public Boolean internetEnabled;
    public Boolean socialEnabled;
    public String lastName;
    public String locale;
    public Integer maxProfileCount;
    public String password;
    public Integer profileCount;
    public List<Profile> profiles;
    public String redirectSuccess;
    public Tariff tariff;
    public Date tariffEndDate;
    public String timezone;
    public String userHash;

    @Override
    public String toString() {
        // Each masked field prints true or false from TextUtils.isEmpty, which treats null and ""
        // alike, e.g. password "x" prints password: true and a null password prints password:
        // false.
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("firstName: ").append(firstName).append(", ")
                .append("lastName: ").append(lastName).append(", ")
                .append("locale: ").append(locale).append(", ")
                .append("timezone: ").append(timezone).append(", ")
                .append("tariff: ").append(tariff).append(", ")
                .append("tariffEndDate: ").append(tariffEndDate).append(", ")
                .append("profiles: ").append(profiles).append(", ")
                .append("profileCount: ").append(profileCount).append(", ")
                .append("maxProfileCount: ").append(maxProfileCount).append(", ")
                .append("isInternetEnabled: ").append(internetEnabled).append(", ")
                .append("isGeoEnabled: ").append(geoEnabled).append(", ")
                .append("isCommunicationEnabled: ").append(communicationEnabled).append(", ")
                .append("isApplicationEnabled: ").append(applicationEnabled).append(", ")
                .append("isSocialEnabled: ").append(socialEnabled).append(", ")
                .append("isGalleryEnabled: ").append(galleryEnabled).append(", ")
                .append("isCaptureEnabled: ").append(captureEnabled).append(", ")
                .append("userHash: ").append(!TextUtils.isEmpty(userHash)).append(", ")
                .append("email: ").append(email).append(", ")
                .append("password: ").append(!TextUtils.isEmpty(password)).append(", ")
                .append("redirectSuccess: ").append(redirectSuccess).append(", ")
                .append("code: ").append(!TextUtils.isEmpty(verificationCode)).append("}")
                .toString();
    }

    /**
     * Package-private and called by the mapper after parsing; a flag already holding true or false
     * is kept, and only a null becomes false.
     */
    void applyDefaults() {
        if (this.internetEnabled == null) {
            this.internetEnabled = false;
        }

        if (this.geoEnabled == null) {
            this.geoEnabled = false;
        }

        if (this.communicationEnabled == null) {
            this.communicationEnabled = false;
        }

        if (this.applicationEnabled == null) {
            this.applicationEnabled = false;
        }

        if (this.socialEnabled == null) {
            this.socialEnabled = false;
        }

        if (this.galleryEnabled == null) {
            this.galleryEnabled = false;
        }

        if (this.captureEnabled == null) {
            this.captureEnabled = false;
        }
    }

    /**
     * Requires these five flags to be non-null, since each is unboxed, while galleryEnabled and
     * captureEnabled do not count; e.g. all five true with galleryEnabled false gives true.
     */
    public boolean isFullyEnabled() {
        return internetEnabled && geoEnabled && communicationEnabled &&
                applicationEnabled && socialEnabled;
    }
}
