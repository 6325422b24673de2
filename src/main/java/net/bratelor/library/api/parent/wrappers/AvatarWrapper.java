/*
 * A concrete subtype of GenericWrapper<Avatar> that gives the wrapper a fixed element type.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Avatar;

@SuppressWarnings("unused")
public class AvatarWrapper extends GenericWrapper<Avatar>
{

}
