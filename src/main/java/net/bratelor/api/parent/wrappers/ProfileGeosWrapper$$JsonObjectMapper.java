package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileGeo;

public final class ProfileGeosWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileGeosWrapper, ProfileGeo> {
	public ProfileGeosWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileGeo>>() {});
	}

	@Override
	protected ProfileGeosWrapper newInstance() {
		return new ProfileGeosWrapper();
	}
}
