/*
 * Fixes the element type of ResultsWrapper to Avatar and adds no members.
 */
package net.bratelor.api.locker.wrappers;

import net.bratelor.api.locker.models.Avatar;

public class AvatarWrapper extends ResultsWrapper<Avatar> {

}
