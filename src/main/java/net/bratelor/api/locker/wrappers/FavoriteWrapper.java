/*
 * Fixes the element type of ResultsWrapper to Favorite and adds no further members.
 */
package net.bratelor.api.locker.wrappers;

import net.bratelor.api.locker.models.Favorite;

public class FavoriteWrapper extends ResultsWrapper<Favorite> {

}
