package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileTimeLimit;

public class ProfileTimeLimitsWrapper extends GenericWrapper<ProfileTimeLimit>
{
}
