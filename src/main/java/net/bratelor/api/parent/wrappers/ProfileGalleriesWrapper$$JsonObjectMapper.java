package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.ParameterizedType;

import net.bratelor.api.parent.models.ProfileGallery;

public final class ProfileGalleriesWrapper$$JsonObjectMapper extends WrapperJsonMapper<ProfileGalleriesWrapper, ProfileGallery> {
	public ProfileGalleriesWrapper$$JsonObjectMapper() {
		super(new ParameterizedType<GenericWrapper<ProfileGallery>>() {});
	}

	@Override
	protected ProfileGalleriesWrapper newInstance() {
		return new ProfileGalleriesWrapper();
	}
}
