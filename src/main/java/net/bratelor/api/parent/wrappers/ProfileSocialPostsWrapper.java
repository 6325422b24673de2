package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSocialPost;

public class ProfileSocialPostsWrapper extends GenericWrapper<ProfileSocialPost>
{
}
