/*
 * Exposes one Application through getApplication; the field has no setter or constructor in this
 * class.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Application;

public class ApplicationDetailPayload extends BaseEntity {

    private Application application;

    public Application getApplication() {
        return application;
    }
}
