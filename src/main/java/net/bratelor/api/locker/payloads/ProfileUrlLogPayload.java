/*
 * Getter-only holder for one ProfileLogUrl; no constructor or setter here fills it.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileLogUrl;

public class ProfileUrlLogPayload extends BaseEntity {

    private ProfileLogUrl profileLogUrl;

    public ProfileLogUrl getProfileLogUrl() {
        return profileLogUrl;
    }
}
