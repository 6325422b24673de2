/*
 * Pairs an id, handed to the BaseEntity constructor, with a ProfileCallLimit; both are fixed at
 * construction and the limit is returned unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileCallLimit;

public class ProfileCallLimitIdRequest extends BaseEntity {
    private final ProfileCallLimit profileCallLimit;

    public ProfileCallLimitIdRequest(long id, ProfileCallLimit profileCallLimit) {
        super(id);
        this.profileCallLimit = profileCallLimit;
    }

    public ProfileCallLimit getProfileCallLimit() {
        return profileCallLimit;
    }
}
