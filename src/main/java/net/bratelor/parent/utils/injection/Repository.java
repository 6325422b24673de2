/*
 * Declares no members; Cache extends it and RepositoryImpl implements it.
 */
package net.bratelor.parent.utils.injection;

public interface Repository {

}
