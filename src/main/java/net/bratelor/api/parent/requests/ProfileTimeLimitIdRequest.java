/*
 * Pairs an id, passed to the BaseEntity constructor, with a ProfileTimeLimit; both are fixed at
 * construction and the limit is returned unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileTimeLimit;

public class ProfileTimeLimitIdRequest extends BaseEntity {
    private final ProfileTimeLimit profileTimeLimit;

    public ProfileTimeLimitIdRequest(long id, ProfileTimeLimit profileTimeLimit) {
        super(id);
        this.profileTimeLimit = profileTimeLimit;
    }

    public ProfileTimeLimit getProfileTimeLimit() {
        return profileTimeLimit;
    }
}
