/*
 * Immutable request wrapping one PasswordRecovery object, stored as passed without checks and
 * returned unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.PasswordRecovery;

public class PasswordRecoveryRequest extends BaseEntity {
    private final PasswordRecovery passwordRecovery;

    public PasswordRecoveryRequest(PasswordRecovery passwordRecovery) {
        this.passwordRecovery = passwordRecovery;
    }

    public PasswordRecovery getPasswordRecovery() {
        return passwordRecovery;
    }
}
