package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileUrl;

public final class ProfileUrlsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileUrlsWrapper, ProfileUrl> {
	public ProfileUrlsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileUrl>>() {});
	}

	@Override
	protected ProfileUrlsWrapper newInstance() {
		return new ProfileUrlsWrapper();
	}
}
