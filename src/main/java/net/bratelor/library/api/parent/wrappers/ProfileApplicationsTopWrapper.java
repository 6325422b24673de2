/*
 * GenericWrapper of ProfileApplicationTop results; declares no fields itself.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.ProfileApplicationTop;

public class ProfileApplicationsTopWrapper extends GenericWrapper<ProfileApplicationTop> {
}
