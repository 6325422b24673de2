package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileCaptureSession;

public final class ProfileCaptureSessionsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileCaptureSessionsWrapper, ProfileCaptureSession> {
	public ProfileCaptureSessionsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileCaptureSession>>() {});
	}

	@Override
	protected ProfileCaptureSessionsWrapper newInstance() {
		return new ProfileCaptureSessionsWrapper();
	}
}
