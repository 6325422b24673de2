package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.ProfileApplication;

/**
 * Concrete type for pages of ProfileApplication; all fields come from GenericWrapper.
 */
public class ProfileApplicationsWrapper extends GenericWrapper<ProfileApplication> {
}
