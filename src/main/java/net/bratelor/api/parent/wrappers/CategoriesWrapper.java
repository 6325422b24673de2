/*
 * Fixes GenericWrapper's element type to Category, adding no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.Category;

public class CategoriesWrapper extends GenericWrapper<Category>
{
}
