package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileInternetRule;

public final class ProfileInternetRulesWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileInternetRulesWrapper, ProfileInternetRule> {
	public ProfileInternetRulesWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileInternetRule>>() {});
	}

	@Override
	protected ProfileInternetRulesWrapper newInstance() {
		return new ProfileInternetRulesWrapper();
	}
}
