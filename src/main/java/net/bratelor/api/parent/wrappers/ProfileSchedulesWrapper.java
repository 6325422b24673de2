package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSchedule;

public class ProfileSchedulesWrapper extends GenericWrapper<ProfileSchedule>
{
}
