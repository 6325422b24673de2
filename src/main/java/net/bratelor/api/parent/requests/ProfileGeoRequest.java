/*
 * Immutable request wrapping one ProfileGeo, stored as passed without checks and returned
 * unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileGeo;

public class ProfileGeoRequest extends BaseEntity {
    private final ProfileGeo profileGeo;

    public ProfileGeoRequest(ProfileGeo profileGeo) {
        this.profileGeo = profileGeo;
    }

    public ProfileGeo getProfileGeo() {
        return profileGeo;
    }
}
