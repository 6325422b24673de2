/*
 * Carries one ProfileLogCall read via getProfileLogCall; nothing in this class writes the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ProfileLogCall;

public class ProfileLogCallPayload extends BaseEntity {

    private ProfileLogCall profileLogCall;

    public ProfileLogCall getProfileLogCall() {
        return profileLogCall;
    }
}
