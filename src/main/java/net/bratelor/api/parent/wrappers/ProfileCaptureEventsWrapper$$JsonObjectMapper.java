package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileCaptureEvent;

public final class ProfileCaptureEventsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileCaptureEventsWrapper, ProfileCaptureEvent> {
	public ProfileCaptureEventsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileCaptureEvent>>() {});
	}

	@Override
	protected ProfileCaptureEventsWrapper newInstance() {
		return new ProfileCaptureEventsWrapper();
	}
}
