package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.ProfileGallery;

public class ProfileGalleriesWrapper extends GenericWrapper<ProfileGallery>
{
}
