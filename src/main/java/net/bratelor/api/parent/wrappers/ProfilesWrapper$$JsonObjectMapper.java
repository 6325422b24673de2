package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.Profile;

public final class ProfilesWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfilesWrapper, Profile> {
	public ProfilesWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<Profile>>() {});
	}

	@Override
	protected ProfilesWrapper newInstance() {
		return new ProfilesWrapper();
	}
}
