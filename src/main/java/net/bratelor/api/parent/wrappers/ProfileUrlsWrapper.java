package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileUrl;

public class ProfileUrlsWrapper extends GenericWrapper<ProfileUrl>
{
}
