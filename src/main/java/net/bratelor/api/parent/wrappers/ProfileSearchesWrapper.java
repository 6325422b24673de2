package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileSearch;

public class ProfileSearchesWrapper extends GenericWrapper<ProfileSearch>
{
}
