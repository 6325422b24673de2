/*
 * Wraps a CategoryOverride given at construction in a final field and builds BaseRequest with its
 * no-argument constructor, unlike the id-taking request classes.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;
import net.bratelor.api.parent.models.CategoryOverride;

public class CategoryOverrideRequest extends BaseRequest {
    private final CategoryOverride categoryOverride;

    public CategoryOverrideRequest(CategoryOverride categoryOverride) {
        this.categoryOverride = categoryOverride;
    }

    public CategoryOverride getCategoryOverride() {
        return categoryOverride;
    }
}
