/*
 * Stores the ProfileUrl passed to the constructor in a final field; getProfileUrl returns that
 * same reference, null included.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileUrl;

public class ProfileUrlPayload extends BaseEntity {

    private final ProfileUrl profileUrl;

    public ProfileUrlPayload(final ProfileUrl profileUrl) {
        this.profileUrl = profileUrl;
    }

    public ProfileUrl getProfileUrl() {
        return profileUrl;
    }
}
