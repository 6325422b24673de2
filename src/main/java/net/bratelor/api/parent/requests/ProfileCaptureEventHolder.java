/*
 * Holds a ProfileCaptureEvent; no code here assigns it, so it is null unless set from outside this
 * class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCaptureEvent;

public class ProfileCaptureEventHolder extends BaseEntity {
    private ProfileCaptureEvent profileCaptureEvent;

    public ProfileCaptureEvent getProfileCaptureEvent() {
        return profileCaptureEvent;
    }
}
