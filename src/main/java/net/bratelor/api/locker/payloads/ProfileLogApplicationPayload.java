/*
 * Holds a single ProfileLogApplication behind a getter; this class has no constructor parameter or
 * setter that would assign it.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileLogApplication;

public class ProfileLogApplicationPayload extends BaseEntity {

    private ProfileLogApplication profileLogApplication;

    public ProfileLogApplication getProfileLogApplication() {
        return profileLogApplication;
    }
}
