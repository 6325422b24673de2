package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSocialChat;

public class ProfileSocialChatsWrapper extends GenericWrapper<ProfileSocialChat>
{
}
