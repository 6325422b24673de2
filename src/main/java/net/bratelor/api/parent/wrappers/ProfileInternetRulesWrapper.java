package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileInternetRule;

public class ProfileInternetRulesWrapper extends GenericWrapper<ProfileInternetRule>
{
}
