package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.Profile;

public class ProfilesWrapper extends GenericWrapper<Profile>
{
}
