package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSocialMedia;

public class ProfileSocialMediasWrapper extends GenericWrapper<ProfileSocialMedia>
{
}
