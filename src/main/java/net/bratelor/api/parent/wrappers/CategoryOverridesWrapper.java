/*
 * Fixes GenericWrapper's element type to CategoryOverride, adding no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.CategoryOverride;

public class CategoryOverridesWrapper extends GenericWrapper<CategoryOverride>
{
}
