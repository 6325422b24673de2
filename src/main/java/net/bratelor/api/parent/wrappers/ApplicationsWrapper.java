/*
 * Fixes GenericWrapper's element type to Application, adding no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.Application;

public class ApplicationsWrapper extends GenericWrapper<Application>
{
}
