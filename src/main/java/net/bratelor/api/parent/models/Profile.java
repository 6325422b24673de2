package net.bratelor.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Object that represents backend profile
 */
public class Profile implements Serializable, Comparable
{
    /** profile id */
    public Long id;

    /** age category */
    public Byte ageCategory;

    /** System avatar number */
    public Long systemAvatar;

    /** Child avatar */
    public String avatar;

    /** Last avatar modification date */
    public Date avatarModified;

    /** Last active application modification date */
    public Date activeApplicationModified;

    /** battery level */
    public Byte batteryLevel;

    /** Last battery level modification date */
    public Date batteryLevelModified;

    /** device model */
    public String deviceModel;

    /** screen time in minutes */
    public Integer screenTime;

    /** unblock password */
    public String unblockPassword;

    /** Monitoring mode is On/Off*/
    public Boolean monitoringMode;

    /** App review is On/Off*/
    public Boolean isAppReviewEnabled;

    /** Gallery monitoring requires Wi-Fi */
    public Boolean isGalleryWifiRequired;

    /** module version */
    public String moduleVersion;

    /** Child name */
    public String name;

    /** device OS */
    public String os;

    /** profile state */
    public Integer state;

    /** local empty mark */
    public transient boolean isEmpty;

    /** timezone */
    public String timezone;

    /** Geo position info */
    public GeoPosition geoPosition;

    /** geoPosition Modification Date*/
    public Date geoPositionModificationDate;

    /** geo position accuracy*/
    public int geoAccuracy;

    /** gender */
    public String gender;

    /** list of Applications in the profile */
    public List<Application> applications;

    @Override
    public String toString()
    {
        // unblockPassword is printed only as whether it is non-empty. monitoringMode appears under
        // the label isGmodeEnabled.
        return getClass().getSimpleName() + "{"
                + "id: " + id + ", "
                + "name: " + name + ", "
                + "timezone: " + timezone + ", "
                + "os: " + os + ", "
                + "geoPosition: " + geoPosition + ", "
                + "geoPositionModificationDate: " + geoPositionModificationDate + ", "
                + "geoAccuracy: " + geoAccuracy + ", "
                + "applications: " + applications + ", "
                + "gender: " + gender + ", "

                + "ageCategory: " + ageCategory + ", "
                + "activeApplicationModified: " + activeApplicationModified + ", "
                + "batteryLevel: " + batteryLevel + ", "
                + "batteryLevelModified: " + batteryLevelModified + ", "
                + "systemAvatar: " + systemAvatar + ", "
                + "avatar: " + avatar + ", "
                + "avatarModified: " + avatarModified + ", "
                + "deviceModel: " + deviceModel + ", "
                + "screenTime: " + screenTime + ", "
                + "unblockPassword: " + !TextUtils.isEmpty(unblockPassword) + ","
                + "isGmodeEnabled: " + monitoringMode + ", "
                + "isAppReviewEnabled: " + isAppReviewEnabled + ", "
                + "isGalleryWifiRequired: " + isGalleryWifiRequired + ", "
                + "moduleVersion: " + moduleVersion + ", "
                + "isEmpty: " + isEmpty + ", "
                + "state: " + state + "}";
    }

    /**
     * Empty constructor
     */
    public Profile() {
    }

    /**
     * Apply some default values for properties
     */
    void applyDefaults()
    {
        // The mapper runs this after reading every key, so these five fields are never null on a
        // parsed Profile, whether the key was missing or held JSON null. id, ageCategory,
        // screenTime and systemAvatar get no default and may stay null.
        if( batteryLevel == null )
            batteryLevel = 0;

        if( monitoringMode == null )
            monitoringMode = false;

        if( isAppReviewEnabled == null )
            isAppReviewEnabled = false;

        if( isGalleryWifiRequired == null )
            isGalleryWifiRequired = false;

        if( state == null )
            state = 0;
    }

    /**
     * Compare this Profile with another Profile by id
     * @param another another Profile object for comparison
     *
     * @return 1 if this id is greater, -1 if it is less, 0 if they are equal
     */
    @Override
    public int compareTo(Object another)
    {
        // Any argument that is not a Profile throws ClassCastException.
        return compareById((Profile) another);
    }

    /**
     * comparing profiles by id
     * @param profile another profile
     * @return comparing integer
     */
    public int compareById(Profile profile)
    {
        // Both ids are unboxed and compared by value. A null id on either side throws
        // NullPointerException.
        if (this.id > profile.id)
        {
            return 1;
        }
        if (this.id < profile.id)
        {
            return -1;
        }
        return 0;
    }
}
