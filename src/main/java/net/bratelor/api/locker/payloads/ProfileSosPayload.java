/*
 * Exposes one ProfileSos via its getter; nothing in this class assigns the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileSos;

public class ProfileSosPayload extends BaseEntity {

    private ProfileSos profileSos;

    public ProfileSos getProfileSos() {
        return profileSos;
    }
}
