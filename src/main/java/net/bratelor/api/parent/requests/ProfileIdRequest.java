/*
 * Pairs an id, passed to BaseEntity, with a Profile; both are fixed at construction and returned
 * unchanged.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Profile;

public class ProfileIdRequest extends BaseEntity {
    private final Profile profile;

    public ProfileIdRequest(long id, Profile profile) {
        super(id);
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
