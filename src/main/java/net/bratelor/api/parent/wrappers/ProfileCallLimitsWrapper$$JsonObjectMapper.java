package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileCallLimit;

public final class ProfileCallLimitsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileCallLimitsWrapper, ProfileCallLimit> {
	public ProfileCallLimitsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileCallLimit>>() {});
	}

	@Override
	protected ProfileCallLimitsWrapper newInstance() {
		return new ProfileCallLimitsWrapper();
	}
}
