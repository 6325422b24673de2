package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileSchedule;

public final class ProfileSchedulesWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileSchedulesWrapper, ProfileSchedule> {
	public ProfileSchedulesWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileSchedule>>() {});
	}

	@Override
	protected ProfileSchedulesWrapper newInstance() {
		return new ProfileSchedulesWrapper();
	}
}
