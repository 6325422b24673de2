package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSearch;

public final class ProfileSearchesWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSearchesWrapper, ProfileSearch> {
	public ProfileSearchesWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSearch>>() {});
	}

	@Override
	protected ProfileSearchesWrapper newInstance() {
		return new ProfileSearchesWrapper();
	}
}
