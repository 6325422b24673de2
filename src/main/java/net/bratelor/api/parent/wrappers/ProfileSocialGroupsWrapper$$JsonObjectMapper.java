package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSocialGroup;

public final class ProfileSocialGroupsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSocialGroupsWrapper, ProfileSocialGroup> {
	public ProfileSocialGroupsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSocialGroup>>() {});
	}

	@Override
	protected ProfileSocialGroupsWrapper newInstance() {
		return new ProfileSocialGroupsWrapper();
	}
}
