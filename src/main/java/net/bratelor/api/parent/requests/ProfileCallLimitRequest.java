/*
 * Immutable request wrapping one ProfileCallLimit with no explicit id, unlike the id-taking
 * variant that also passes an id to BaseEntity.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCallLimit;

public class ProfileCallLimitRequest extends BaseEntity {
    private final ProfileCallLimit profileCallLimit;

    public ProfileCallLimitRequest(ProfileCallLimit profileCallLimit) {
        this.profileCallLimit = profileCallLimit;
    }

    public ProfileCallLimit getProfileCallLimit() {
        return profileCallLimit;
    }
}
