/*
 * Holds one email address's notification settings: whether it is primary, verified and subscribed,
 * plus per-alert delivery flags. The JSON mapper fills the fields and then calls setDefaultFlags.
 * compareTo uses the primary flag alone, so sorting a list puts primary entries first.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Raw Comparable: compareTo accepts any Object and casts it, so comparing with another type throws
 * ClassCastException.
 */
public class AccountNotification implements Serializable, Comparable
{
    public Long notificationId;

    public String email;
    /**
     * Whether email is primary.
     */
    public Boolean isPrimary;
    /**
     * Email to notify notification on.
     */
    public Boolean isNotification;
    /**
     * Email to notify marketing on.
     */
    public Boolean isMarketing;
    /**
     * Has email been verified.
     */
    public Boolean isVerified;
    /**
     * Date of email verification (can be null).
     */
    public Date verificationDate;

    /**
     * Notify by email on Geo alerts
     */
    public Boolean isGeoNotification;
    /**
     * Notify by email on Blocked sites alerts
     */
    public Boolean isSiteNotification;
    /**
     * Notify by email on Blocked apps alerts
     */
    public Boolean isAppNotification;
    /**
     * Notify by email daily
     */
    public Boolean isDailyReportNotification;
    /**
     * Notify by email weekly
     */
    public Boolean isWeeklyReportNotification;
    /**
     * Notify by push
     */
    public Boolean isPushNotification;
    /**
     * Notify by email
     */
    public Boolean isEmailNotification;

    @Override
    public int compareTo(Object another)
    {
        // Ordering depends only on isPrimary; email and id play no part.
        return comparePrimary((AccountNotification) another);
    }

    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("id: ").append(notificationId).append(", ")
                .append("email: ").append(email).append(", ")
                .append("isPrimary: ").append(isPrimary).append(", ")
                .append("isNotification: ").append(isNotification).append(", ")
                .append("isMarketing: ").append(isMarketing).append(", ")
                .append("isVerified: ").append(isVerified).append(", ")
                .append("verificationDate: ").append(verificationDate).append(", ")
                .append("isGeoNotification: ").append(isGeoNotification).append(", ")
                .append("isSiteNotification: ").append(isSiteNotification).append(", ")
                .append("isAppNotification: ").append(isAppNotification).append(", ")
                .append("isDailyReportNotification: ").append(isDailyReportNotification).append(", ")
                .append("isWeeklyReportNotification: ").append(isWeeklyReportNotification).append(", ")
                .append("isPushNotification: ").append(isPushNotification).append(", ")
                .append("isEmailNotification: ").append(isEmailNotification)
                .append("}")
                .toString();
    }

    /****************************************************** Internal methods ****************************************************/

    /**
     * Default flags
     */
    void setDefaultFlags()
    {
        // Every Boolean field is defaulted here, so after parsing none of the flags is null.
        if(isPrimary == null) isPrimary = false;
        if(isNotification == null) isNotification = false;
        if(isMarketing == null) isMarketing = false;
        if(isVerified == null) isVerified = false;

        if(isGeoNotification == null) isGeoNotification = false;
        if(isSiteNotification == null) isSiteNotification = false;
        if(isAppNotification == null) isAppNotification = false;
        if(isDailyReportNotification == null) isDailyReportNotification = false;
        if(isWeeklyReportNotification == null) isWeeklyReportNotification = false;
        if(isPushNotification == null) isPushNotification = false;
        if(isEmailNotification == null) isEmailNotification = false;
    }

    /****************************************************** Common methods ****************************************************/

    /**
     * Compare primary flags
     */
    public int comparePrimary(AccountNotification other)
    {
        // Unboxes isPrimary on both objects, so both must be non-null. A non-primary entry against
        // a primary one returns 1, so it sorts after. For example, sorting [secondary, primary]
        // yields [primary, secondary]. Equal flags return 0, so a stable sort such as
        // Collections.sort keeps their original order.
        if (!isPrimary && other.isPrimary)
        {
            return 1;
        }
        else if (isPrimary && !other.isPrimary)
        {
            return -1;
        }
        return 0;
    }
}
