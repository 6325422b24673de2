/*
 * Exposes one ProfileNotification through its getter, returning the field as stored; this class
 * never assigns it.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileNotification;

public class ProfileNotificationPayload extends BaseEntity {

    private ProfileNotification profileNotification;

    public ProfileNotification getProfileNotification() {
        return profileNotification;
    }
}
