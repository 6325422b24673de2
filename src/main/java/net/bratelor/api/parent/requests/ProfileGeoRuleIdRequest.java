/*
 * Pairs an id, handed to the BaseEntity constructor, with a ProfileGeoRule; both are fixed at
 * construction and the rule is returned unchanged.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileGeoRule;

public class ProfileGeoRuleIdRequest extends BaseEntity {
    private final ProfileGeoRule profileGeoRule;

    public ProfileGeoRuleIdRequest(long id, ProfileGeoRule profileGeoRule) {
        super(id);
        this.profileGeoRule = profileGeoRule;
    }

    public ProfileGeoRule getProfileGeoRule() {
        return profileGeoRule;
    }
}
