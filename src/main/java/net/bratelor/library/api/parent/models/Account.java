/*
 * Holds an account record as read from JSON: identity, contact and login details, profile ids and
 * counts, tariff data, locale settings and Boolean feature flags. Its JSON mapper calls
 * initDefaults after parsing, which sets the feature flags from null to false, and isFullyEnabled
 * reads five of those flags. toString prints most fields, but shows only whether the login-related
 * strings are set.
 */
package net.bratelor.library.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Account implements Serializable {

    /**
     * Every field is a boxed type, so null means a value absent from the JSON rather than zero or
     * false.
     */
    public Long id;

    public String code;

    public String firstName;

    public String lastName;

    public String email;

    public String password;

    public String fastLogin;

    public List<Integer> emails;

    public List<Long> profiles;

    public Integer profileCount;

    public Integer maxProfileCount;

    public Long tariff;

    public Date tariffEndDate;

    public Float balance;

    public String locale;

    public String timezone;

    /**
     * initDefaults leaves this flag alone, so it can still be null after parsing when the input
     * lacks it.
     */
    public Boolean isBetaAccount;

    public Boolean isGeoEnabled;

    public Boolean isGalleryEnabled;

    public Boolean isInternetEnabled;

    public Boolean isApplicationEnabled;

    public Boolean isCommunicationEnabled;

    public Boolean isSocialEnabled;

    public Boolean isScreencapEnabled;

    public String userHash;

    /**
     * userHash, fastLogin, password and code are printed only as true or false for being
     * non-empty, so their values never reach logs.
     */
    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(this.id)
                .append(", ").append("firstName: ").append(this.firstName)
                .append(", ").append("lastName: ").append(this.lastName)
                .append(", ").append("tariff: ").append(this.tariff)
                .append(", ").append("balance: ").append(this.balance)
                .append(", ").append("locale: ").append(this.locale)
                .append(", ").append("timezone: ").append(this.timezone)
                .append(", ").append("profiles: ").append(this.profiles)
                .append(", ").append("emails: ").append(this.emails)
                .append(", ").append("tariffEndDate: ").append(this.tariffEndDate)
                .append(", ").append("profiles: ").append(this.profiles)
                .append(", ").append("profileCount: ").append(this.profileCount)
                .append(", ").append("isInternetEnabled: ").append(this.isInternetEnabled)
                .append(", ").append("isGeoEnabled: ").append(this.isGeoEnabled)
                .append(", ").append("isCommunicationEnabled: ").append(this.isCommunicationEnabled)
                .append(", ").append("isApplicationEnabled: ").append(this.isApplicationEnabled)
                .append(", ").append("isSocialEnabled: ").append(this.isSocialEnabled)
                .append(", ").append("isGalleryEnabled: ").append(this.isGalleryEnabled)
                .append(", ").append("isCaptureEnabled: ").append(this.isScreencapEnabled)
                .append(", ").append("isBetaAccount: ").append(this.isBetaAccount)
                .append(", ").append("userHash: ").append(!TextUtils.isEmpty(this.userHash))
                .append(", ").append("fastLogin: ").append(!TextUtils.isEmpty(this.fastLogin))
                .append(", ").append("email: ").append(this.email)
                .append(", ").append("password: ").append(!TextUtils.isEmpty(this.password))
                .append(", ").append("code: ").append(!TextUtils.isEmpty(this.code))
                .append("}");
        return b.toString();
    }

    // Called after parsing: feature flags missing from the JSON become false.
    void initDefaults() {
        // Only the seven feature flags are defaulted. A flag that was explicitly true or false is
        // kept, and for example a null isGeoEnabled becomes false.
        this.isInternetEnabled = this.isInternetEnabled == null ? false : this.isInternetEnabled;
        this.isGeoEnabled = this.isGeoEnabled == null ? false : this.isGeoEnabled;
        this.isCommunicationEnabled = this.isCommunicationEnabled == null ? false : this.isCommunicationEnabled;
        this.isApplicationEnabled = this.isApplicationEnabled == null ? false : this.isApplicationEnabled;
        this.isSocialEnabled = this.isSocialEnabled == null ? false : this.isSocialEnabled;
        this.isGalleryEnabled = this.isGalleryEnabled == null ? false : this.isGalleryEnabled;
        this.isScreencapEnabled = this.isScreencapEnabled == null ? false : this.isScreencapEnabled;
    }

    /**
     * Only internet, geo, communication, application and social are checked; gallery and screencap
     * do not count.
     */
    public boolean isFullyEnabled() {
        // Auto-unboxing needs these five flags to be non-null. That holds after parsing, but an
        // Account built directly without initDefaults can throw NullPointerException here.
        return this.isInternetEnabled && this.isGeoEnabled && this.isCommunicationEnabled && this.isApplicationEnabled && this.isSocialEnabled;
    }
}
