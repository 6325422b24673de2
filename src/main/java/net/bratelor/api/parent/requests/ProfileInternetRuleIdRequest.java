/*
 * Pairs an id, handed to the BaseEntity constructor, with a ProfileInternetRule; both are fixed at
 * construction, and the rule is stored as given and returned unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileInternetRule;

public class ProfileInternetRuleIdRequest extends BaseEntity {
    private final ProfileInternetRule profileInternetRule;

    public ProfileInternetRuleIdRequest(long id, ProfileInternetRule profileInternetRule) {
        super(id);
        this.profileInternetRule = profileInternetRule;
    }

    public ProfileInternetRule getProfileInternetRule() {
        return profileInternetRule;
    }
}
