/*
 * Adds no members of its own, so every Cache also counts as a Repository.
 */
package net.bratelor.parent.utils.injection;

public interface Cache extends Repository {

}
