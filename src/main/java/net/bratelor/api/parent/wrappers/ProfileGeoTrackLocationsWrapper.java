package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileGeoTrackLocation;

public class ProfileGeoTrackLocationsWrapper extends GenericWrapper<ProfileGeoTrackLocation>
{
}
