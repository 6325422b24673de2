/*
 * Immutable request carrying one ProfileApplicationMode, fixed at construction and returned
 * unchanged by its getter; a null mode is stored as given, without checks.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileApplicationMode;

public class ApplicationModeRequest extends BaseEntity {
    private final ProfileApplicationMode applicationMode;

    public ApplicationModeRequest(ProfileApplicationMode applicationMode) {
        this.applicationMode = applicationMode;
    }

    public ProfileApplicationMode getApplicationMode() {
        return applicationMode;
    }
}
