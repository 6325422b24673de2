package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.ProfileApplicationMode;

/**
 * Concrete type for pages of ProfileApplicationMode; all fields come from GenericWrapper.
 */
public class ProfileApplicationModesWrapper extends GenericWrapper<ProfileApplicationMode> {
}
