/*
 * Getter-only holder for a ProfileMini; the class gives no way to set the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileMini;

public class ProfileMiniPayload extends BaseEntity {

    private ProfileMini profileMini;

    public ProfileMini getProfileMini() {
        return profileMini;
    }
}
