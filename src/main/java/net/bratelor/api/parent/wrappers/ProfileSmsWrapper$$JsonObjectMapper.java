package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSms;

public final class ProfileSmsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSmsWrapper, ProfileSms> {
	public ProfileSmsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSms>>() {});
	}

	@Override
	protected ProfileSmsWrapper newInstance() {
		return new ProfileSmsWrapper();
	}
}
