package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Social;

/**
 * Typed holder so GenericWrapper binds its items as Social; adds no fields.
 */
@SuppressWarnings("unused")
public class SocialsWrapper extends GenericWrapper<Social>
{

}
