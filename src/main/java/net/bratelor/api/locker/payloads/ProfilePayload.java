/*
 * Holds one Profile returned by getProfile; no code here sets the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Profile;

public class ProfilePayload extends BaseEntity {

    private Profile profile;

    public Profile getProfile() {
        return profile;
    }
}
