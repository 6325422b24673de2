/*
 * No constructor or setter here assigns the private field, so the getter returns whatever it
 * holds, null by default.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;
import net.bratelor.api.parent.models.CategoryOverride;

public class CategoryOverrideHolder extends BaseRequest {
    private CategoryOverride categoryOverride;

    public CategoryOverride getCategoryOverride() {
        return this.categoryOverride;
    }
}
