/*
 * Fixes the GenericWrapper element type to Application; no extra members.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Application;

public class ApplicationsWrapper extends GenericWrapper<Application> {
}
