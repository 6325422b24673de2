/*
 * Pairs an id, passed to the BaseEntity constructor, with a ProfileCaptureSession; both are fixed
 * at construction, and the session is stored as given and returned unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCaptureSession;

public class ProfileCaptureSessionIdRequest extends BaseEntity {
    private final ProfileCaptureSession profileCaptureSession;

    public ProfileCaptureSessionIdRequest(long id, ProfileCaptureSession profileCaptureSession) {
        super(id);
        this.profileCaptureSession = profileCaptureSession;
    }

    public ProfileCaptureSession getProfileCaptureSession() {
        return profileCaptureSession;
    }
}
