package net.bratelor.api.api;

/**
 * Service used to get the Authorization.
 */
public interface AuthorizationProvider {

  /**
   * Gets the Authorization for Client Api.
   */
  String getAuthorization();
}
