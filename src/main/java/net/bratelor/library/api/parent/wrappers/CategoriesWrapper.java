/*
 * GenericWrapper holding Category results; the subclass adds no members.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Category;

public class CategoriesWrapper extends GenericWrapper<Category> {
}
