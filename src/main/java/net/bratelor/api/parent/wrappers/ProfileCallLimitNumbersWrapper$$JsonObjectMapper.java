package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileCallLimitNumber;

public final class ProfileCallLimitNumbersWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileCallLimitNumbersWrapper, ProfileCallLimitNumber> {
	public ProfileCallLimitNumbersWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileCallLimitNumber>>() {});
	}

	@Override
	protected ProfileCallLimitNumbersWrapper newInstance() {
		return new ProfileCallLimitNumbersWrapper();
	}
}
