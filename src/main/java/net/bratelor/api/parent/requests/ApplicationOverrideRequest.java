/*
 * Pairs an id, passed to BaseRequest's id-taking constructor, with an ApplicationOverride kept in
 * a final field and returned as given by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;
import net.bratelor.api.parent.models.ApplicationOverride;

public class ApplicationOverrideRequest extends BaseRequest {
    private final ApplicationOverride applicationOverride;

    public ApplicationOverrideRequest(long id, ApplicationOverride applicationOverride) {
        super(id);
        this.applicationOverride = applicationOverride;
    }

    public ApplicationOverride getApplicationOverride() {
        return applicationOverride;
    }
}
