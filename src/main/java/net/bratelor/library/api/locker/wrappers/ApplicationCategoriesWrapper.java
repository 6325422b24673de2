/*
 * Binds ListWrapper to Category so mappers get a concrete type.
 */
package net.bratelor.library.api.locker.wrappers;

import net.bratelor.library.api.locker.models.Category;

public class ApplicationCategoriesWrapper extends ListWrapper<Category> {
}
