package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileCall;

public final class ProfileCallsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileCallsWrapper, ProfileCall> {
	public ProfileCallsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileCall>>() {});
	}

	@Override
	protected ProfileCallsWrapper newInstance() {
		return new ProfileCallsWrapper();
	}
}
