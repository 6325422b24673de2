package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileGeoRule;

public final class ProfileGeoRulesWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileGeoRulesWrapper, ProfileGeoRule> {
	public ProfileGeoRulesWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileGeoRule>>() {});
	}

	@Override
	protected ProfileGeoRulesWrapper newInstance() {
		return new ProfileGeoRulesWrapper();
	}
}
