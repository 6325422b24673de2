package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileCallLimitNumber;

public class ProfileCallLimitNumbersWrapper extends GenericWrapper<ProfileCallLimitNumber>
{
}
