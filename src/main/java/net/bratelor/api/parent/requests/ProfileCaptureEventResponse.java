/*
 * Response with one ProfileCaptureEvent, unassigned here and therefore null unless set from
 * outside this class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCaptureEvent;

public class ProfileCaptureEventResponse extends BaseEntity {
    private ProfileCaptureEvent profileCaptureEvent;

    public ProfileCaptureEvent getProfileCaptureEvent() {
        return profileCaptureEvent;
    }
}
