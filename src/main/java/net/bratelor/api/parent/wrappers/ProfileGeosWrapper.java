package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileGeo;

public class ProfileGeosWrapper extends GenericWrapper<ProfileGeo>
{
}
