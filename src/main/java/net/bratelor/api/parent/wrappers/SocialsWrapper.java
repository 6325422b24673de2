/*
 * A concrete subtype of GenericWrapper<Social>, which its JSON mapper instantiates directly.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.Social;

@SuppressWarnings("unused")
public class SocialsWrapper extends GenericWrapper<Social>
{

}
