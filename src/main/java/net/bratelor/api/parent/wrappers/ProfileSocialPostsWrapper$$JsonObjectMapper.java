package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSocialPost;

public final class ProfileSocialPostsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSocialPostsWrapper, ProfileSocialPost> {
	public ProfileSocialPostsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSocialPost>>() {});
	}

	@Override
	protected ProfileSocialPostsWrapper newInstance() {
		return new ProfileSocialPostsWrapper();
	}
}
