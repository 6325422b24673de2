package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileCaptureEvent;

public class ProfileCaptureEventsWrapper extends GenericWrapper<ProfileCaptureEvent>
{
}
