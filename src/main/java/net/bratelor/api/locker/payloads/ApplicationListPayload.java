/*
 * Exposes a list of Application objects through getApplications, returning the field itself, which
 * nothing in this class assigns.
 */
package net.bratelor.api.locker.payloads;

import java.util.List;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Application;

public class ApplicationListPayload extends BaseEntity {

    private List<Application> applications;

    public List<Application> getApplications() {
        return applications;
    }
}
