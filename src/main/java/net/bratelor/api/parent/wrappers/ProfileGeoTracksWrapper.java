package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileGeoTrack;

public class ProfileGeoTracksWrapper extends GenericWrapper<ProfileGeoTrack>
{
}
