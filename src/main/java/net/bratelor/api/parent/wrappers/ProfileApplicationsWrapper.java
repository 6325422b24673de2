/*
 * Fixes GenericWrapper's element type to ProfileApplication, adding no fields.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileApplication;

public class ProfileApplicationsWrapper extends GenericWrapper<ProfileApplication> {
}
