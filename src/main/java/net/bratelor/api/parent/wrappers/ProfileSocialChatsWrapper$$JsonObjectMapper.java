package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSocialChat;

public final class ProfileSocialChatsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSocialChatsWrapper, ProfileSocialChat> {
	public ProfileSocialChatsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSocialChat>>() {});
	}

	@Override
	protected ProfileSocialChatsWrapper newInstance() {
		return new ProfileSocialChatsWrapper();
	}
}
