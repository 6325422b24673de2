/*
 * A GenericWrapper of CategoryOverride results, declaring no extra fields.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.CategoryOverride;

public class CategoryOverridesWrapper extends GenericWrapper<CategoryOverride> {
}
