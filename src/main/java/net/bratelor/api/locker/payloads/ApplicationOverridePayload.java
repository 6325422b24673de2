/*
 * Carries one ApplicationOverride read through its getter; the class offers no constructor
 * argument or setter to fill it.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.ApplicationOverride;

public class ApplicationOverridePayload extends BaseEntity {

    private ApplicationOverride applicationOverride;

    public ApplicationOverride getApplicationOverride() {
        return applicationOverride;
    }
}
