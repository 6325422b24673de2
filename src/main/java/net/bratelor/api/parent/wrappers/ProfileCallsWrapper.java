package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileCall;

public class ProfileCallsWrapper extends GenericWrapper<ProfileCall>
{
}
