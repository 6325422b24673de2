/*
 * Concrete GenericWrapper of ProfileApplicationMode values; declares no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileApplicationMode;

public class ProfileApplicationModesWrapper extends GenericWrapper<ProfileApplicationMode> {
}
