package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSocialMedia;

public final class ProfileSocialMediasWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSocialMediasWrapper, ProfileSocialMedia> {
	public ProfileSocialMediasWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSocialMedia>>() {});
	}

	@Override
	protected ProfileSocialMediasWrapper newInstance() {
		return new ProfileSocialMediasWrapper();
	}
}
