/*
 * Exposes one ProfileGeo through getProfileGeo; the field is not assigned anywhere in this class.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileGeo;

public class ProfileGeoPayload extends BaseEntity {

    private ProfileGeo profileGeo;

    public ProfileGeo getProfileGeo() {
        return profileGeo;
    }
}
