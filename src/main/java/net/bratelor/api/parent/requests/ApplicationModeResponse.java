/*
 * Response holding a ProfileApplicationMode; no code here assigns it, so the getter returns null
 * unless it is set from outside this class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileApplicationMode;

public class ApplicationModeResponse extends BaseEntity {
    private ProfileApplicationMode applicationMode;

    public ProfileApplicationMode getApplicationMode() {
        return applicationMode;
    }
}
