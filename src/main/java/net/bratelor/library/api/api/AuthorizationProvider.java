/*
 * Supplies the authorization value through a single getter for implementers to provide.
 */
package net.bratelor.library.api.api;

public interface AuthorizationProvider {
    String getAuthorization();
}
