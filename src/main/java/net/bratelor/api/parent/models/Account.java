/*
 * Holds account data exchanged with the API: identity, tariff, profile and email id lists, feature
 * flags and login fields. Fields are public and filled directly by the JSON mapper, which calls
 * setDefaultFlags after parsing so eight feature flags hold false rather than null. isFullyEnabled
 * unboxes five of those flags, so it depends on that step or on the flags being set some other
 * way.
 */
package net.bratelor.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Account implements Serializable
{
    /**
     * Wrapper types let a value missing from JSON stay null, which is distinct from 0 or false.
     */
    public Long accountId;
    public String firstName;
    public String lastName;
    public Long tariffId;
    public String locale;
    public String timeZone;

    /**
     * Parsed lists can hold null elements, and serializing drops them.
     */
    public List<Long> profileIds;
    public List<Integer> emailIds;

    public Date tariffEndDate;

    public Integer profileCount;
    public Integer maxProfileCount;
    
    public Boolean isInternetEnabled;
    public Boolean isGeoEnabled;
    public Boolean isCommunicationEnabled;
    public Boolean isApplicationEnabled;
    public Boolean isSocialEnabled;

    public Boolean isGalleryEnabled;
    public Boolean isCaptureEnabled;
    public Boolean isTimelineEnabled;

    public Boolean isBetaAccount;

    // auth fields
    public String userHash;
    public String fastLogin;

    public String email;
    public String password;

    @Override
    public String toString()
    {
        // userHash, fastLogin and password are shown only as whether they are non-empty, so a
        // password "abc" prints as "password: true". email is printed in full.
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("id: ").append(accountId).append(", ")
                .append("firstName: ").append(firstName).append(", ")
                .append("lastName: ").append(lastName).append(", ")
                .append("tariff: ").append(tariffId).append(", ")
                .append("locale: ").append(locale).append(", ")
                .append("timezone: ").append(timeZone).append(", ")
                .append("profiles: ").append(profileIds).append(", ")
                .append("emails: ").append(emailIds).append(", ")
                .append("tariffEndDate: ").append(tariffEndDate).append(", ")
                .append("profiles: ").append(profileIds).append(", ")
                .append("profileCount: ").append(profileCount).append(", ")
                .append("isInternetEnabled: ").append(isInternetEnabled).append(", ")
                .append("isGeoEnabled: ").append(isGeoEnabled).append(", ")
                .append("isCommunicationEnabled: ").append(isCommunicationEnabled).append(", ")
                .append("isApplicationEnabled: ").append(isApplicationEnabled).append(", ")
                .append("isSocialEnabled: ").append(isSocialEnabled).append(", ")
                .append("isGalleryEnabled: ").append(isGalleryEnabled).append(", ")
                .append("isCaptureEnabled: ").append(isCaptureEnabled).append(", ")
                .append("isTimelineEnabled: ").append(isTimelineEnabled).append(", ")
                .append("isBetaAccount: ").append(isBetaAccount).append(", ")
                .append("userHash: ").append(!TextUtils.isEmpty(userHash)).append(", ")
                .append("fastLogin: ").append(!TextUtils.isEmpty(fastLogin)).append(", ")
                .append("email: ").append(email).append(", ")
                .append("password: ").append(!TextUtils.isEmpty(password))
                .append("}")
                .toString();
    }

    /****************************************************** Internal methods ****************************************************/

    /**
     * Default flags
     */
    void setDefaultFlags()
    {
        // All eight feature flags default to false when unset; isBetaAccount is not defaulted and
        // may stay null.
        if(isInternetEnabled == null) isInternetEnabled = false;
        if(isGeoEnabled == null) isGeoEnabled = false;
        if(isCommunicationEnabled == null) isCommunicationEnabled = false;
        if(isApplicationEnabled == null) isApplicationEnabled = false;
        if(isSocialEnabled == null) isSocialEnabled = false;

        if(isGalleryEnabled == null) isGalleryEnabled = false;
        if(isCaptureEnabled == null) isCaptureEnabled = false;
        if(isTimelineEnabled == null) isTimelineEnabled = false;
    }

    /****************************************************** Common methods ****************************************************/

    /**
     * Return true if internet, geo, communication, application and social features are all enabled
     */
    public boolean isFullyEnabled()
    {
        // Each flag is unboxed, so all five must be non-null or a NullPointerException is thrown.
        // The && stops early, so with isInternetEnabled true and isGeoEnabled false the result is
        // false and the last three flags are never read.
        return (isInternetEnabled &&
                isGeoEnabled &&
                isCommunicationEnabled &&
                isApplicationEnabled &&
                isSocialEnabled);
    }
}
