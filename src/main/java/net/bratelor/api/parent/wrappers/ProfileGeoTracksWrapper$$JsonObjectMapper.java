package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileGeoTrack;

public final class ProfileGeoTracksWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileGeoTracksWrapper, ProfileGeoTrack> {
	public ProfileGeoTracksWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileGeoTrack>>() {});
	}

	@Override
	protected ProfileGeoTracksWrapper newInstance() {
		return new ProfileGeoTracksWrapper();
	}
}
