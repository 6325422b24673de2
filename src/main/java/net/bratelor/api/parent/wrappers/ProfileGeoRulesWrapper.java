package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileGeoRule;

public class ProfileGeoRulesWrapper extends GenericWrapper<ProfileGeoRule>
{
}
