/*
 * Immutable request wrapping one ProfileTimeLimit with no explicit id, unlike the id-taking
 * variant that also passes an id to BaseEntity.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileTimeLimit;

public class ProfileTimeLimitRequest extends BaseEntity {
    private final ProfileTimeLimit profileTimeLimit;

    public ProfileTimeLimitRequest(ProfileTimeLimit profileTimeLimit) {
        this.profileTimeLimit = profileTimeLimit;
    }

    public ProfileTimeLimit getProfileTimeLimit() {
        return profileTimeLimit;
    }
}
