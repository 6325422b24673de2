package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileGeoTrackLocation;

public final class ProfileGeoTrackLocationsWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileGeoTrackLocationsWrapper, ProfileGeoTrackLocation> {
	public ProfileGeoTrackLocationsWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileGeoTrackLocation>>() {});
	}

	@Override
	protected ProfileGeoTrackLocationsWrapper newInstance() {
		return new ProfileGeoTrackLocationsWrapper();
	}
}
