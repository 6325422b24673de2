package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSocialGroup;

public class ProfileSocialGroupsWrapper extends GenericWrapper<ProfileSocialGroup>
{
}
