/*
 * Immutable holder for one ProfileInternetUrlRule; unlike the other requests here it does not
 * extend BaseEntity, so it carries no entity id.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.parent.models.ProfileInternetUrlRule;

public class ProfileInternetUrlRuleRequest {
    private final ProfileInternetUrlRule profileInternetUrlRule;

    public ProfileInternetUrlRuleRequest(ProfileInternetUrlRule profileInternetUrlRule) {
        this.profileInternetUrlRule = profileInternetUrlRule;
    }

    public ProfileInternetUrlRule getProfileInternetUrlRule() {
        return profileInternetUrlRule;
    }
}
