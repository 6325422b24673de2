/*
 * Holds one ProfileLogSms read through getProfileLogSms; the class has no setter for it.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileLogSms;

public class ProfileSmsLogPayload extends BaseEntity {

    private ProfileLogSms profileLogSms;

    public ProfileLogSms getProfileLogSms() {
        return profileLogSms;
    }
}
