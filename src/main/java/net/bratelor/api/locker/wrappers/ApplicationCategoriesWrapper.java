/*
 * Binds ResultsWrapper to Category as the concrete categories answer type.
 */
package net.bratelor.api.locker.wrappers;

import net.bratelor.api.locker.models.Category;

public class ApplicationCategoriesWrapper extends ResultsWrapper<Category> {
}
