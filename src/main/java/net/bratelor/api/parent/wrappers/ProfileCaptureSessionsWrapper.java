package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileCaptureSession;

public class ProfileCaptureSessionsWrapper extends GenericWrapper<ProfileCaptureSession>
{
}
