/*
 * Holds one email address's notification settings as read from JSON: id, address, verification
 * date and eleven Boolean flags. The JSON mapper calls initDefaults after parsing, so every flag
 * is non-null afterwards. Instances are Comparable and compare only by isPrimary, which lets a
 * sorted list put the primary address first.
 */
package net.bratelor.library.api.parent.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Comparable is implemented raw, so compareTo accepts any Object and casts it, and a
 * non-AccountNotification argument throws ClassCastException.
 */
@SuppressWarnings("WeakerAccess")
public class AccountNotification implements Serializable, Comparable {
    public Long id;

    public String email;

    public Boolean isPrimary;

    public Boolean isNotification;

    public Boolean isMarketing;

    public Boolean isVerified;

    public Date verificationDate;

    public Boolean isGeoNotification;

    public Boolean isSiteNotification;

    public Boolean isAppNotification;

    public Boolean isDailyReportNotification;

    public Boolean isWeeklyReportNotification;

    public Boolean isPushNotification;

    public Boolean isEmailNotification;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id)
                .append(", ").append("email: ").append(email)
                .append(", ").append("isPrimary: ").append(isPrimary)
                .append(", ").append("isNotification: ").append(isNotification)
                .append(", ").append("isMarketing: ").append(isMarketing)
                .append(", ").append("isVerified: ").append(isVerified)
                .append(", ").append("verificationDate: ").append(verificationDate)
                .append(", ").append("isGeoNotification: ").append(isGeoNotification)
                .append(", ").append("isSiteNotification: ").append(isSiteNotification)
                .append(", ").append("isAppNotification: ").append(isAppNotification)
                .append(", ").append("isDailyReportNotification: ").append(isDailyReportNotification)
                .append(", ").append("isWeeklyReportNotification: ").append(isWeeklyReportNotification)
                .append(", ").append("isPushNotification: ").append(isPushNotification)
                .append(", ").append("isEmailNotification: ").append(isEmailNotification)
                .append("}");
        return b.toString();
    }

    // Called after parsing: flags missing from the JSON become false.
    void initDefaults() {
        // All eleven Boolean fields are defaulted, while id, email and verificationDate may stay
        // null.
        this.isPrimary = this.isPrimary == null ? false : isPrimary;
        this.isNotification = this.isNotification == null ? false : isNotification;
        this.isMarketing = this.isMarketing == null ? false : isMarketing;
        this.isVerified = this.isVerified == null ? false : isVerified;
        this.isGeoNotification = this.isGeoNotification == null ? false : isGeoNotification;
        this.isSiteNotification = this.isSiteNotification == null ? false : isSiteNotification;
        this.isAppNotification = this.isAppNotification == null ? false : isAppNotification;
        this.isDailyReportNotification = this.isDailyReportNotification == null ? false : isDailyReportNotification;
        this.isWeeklyReportNotification = this.isWeeklyReportNotification == null ? false : isWeeklyReportNotification;
        this.isPushNotification = this.isPushNotification == null ? false : isPushNotification;
        this.isEmailNotification = this.isEmailNotification == null ? false : isEmailNotification;
    }

    @Override
    public int compareTo(Object o) {
        // Sorting uses only isPrimary, so two non-primary entries compare as equal and keep their
        // order under a stable sort such as Collections.sort.
        return this.comparePrimary((AccountNotification) o);
    }

    // Primary addresses sort before the others.
    public int comparePrimary(AccountNotification other) {
        // isPrimary on both objects is unboxed, so a null value throws NullPointerException.
        // Parsed instances avoid this through initDefaults.
        if (!this.isPrimary && other.isPrimary) {
            return 1;
        }

        if (this.isPrimary && !other.isPrimary) {
            return -1;
        }

        // Equal primary status, whether both true or both false, gives 0. For example, a false
        // compared with a true gives 1, so the non-primary entry sorts after.
        return 0;
    }
}
