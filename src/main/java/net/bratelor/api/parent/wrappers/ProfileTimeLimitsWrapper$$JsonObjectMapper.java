package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileTimeLimit;

public final class ProfileTimeLimitsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileTimeLimitsWrapper, ProfileTimeLimit> {
	public ProfileTimeLimitsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileTimeLimit>>() {});
	}

	@Override
	protected ProfileTimeLimitsWrapper newInstance() {
		return new ProfileTimeLimitsWrapper();
	}
}
