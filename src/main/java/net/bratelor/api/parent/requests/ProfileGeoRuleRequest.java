/*
 * Immutable request wrapping one ProfileGeoRule with no explicit id, unlike the id-taking variant
 * that also passes an id to BaseEntity.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileGeoRule;

public class ProfileGeoRuleRequest extends BaseEntity {
    private final ProfileGeoRule profileGeoRule;

    public ProfileGeoRuleRequest(ProfileGeoRule profileGeoRule) {
        this.profileGeoRule = profileGeoRule;
    }

    public ProfileGeoRule getProfileGeoRule() {
        return profileGeoRule;
    }
}
