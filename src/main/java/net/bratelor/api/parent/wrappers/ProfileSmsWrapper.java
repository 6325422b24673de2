package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSms;

public class ProfileSmsWrapper extends GenericWrapper<ProfileSms>
{
}
