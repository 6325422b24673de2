/*
 * Response holding a ProfileCaptureSession; nothing in this class assigns it, so the getter
 * returns null unless it is set from outside.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCaptureSession;

public class ProfileCaptureSessionResponse extends BaseEntity {
    private ProfileCaptureSession profileCaptureSession;

    public ProfileCaptureSession getProfileCaptureSession() {
        return profileCaptureSession;
    }
}
