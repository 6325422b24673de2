package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileCallLimit;

public class ProfileCallLimitsWrapper extends GenericWrapper<ProfileCallLimit>
{
}
