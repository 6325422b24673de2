/*
 * Fixes GenericWrapper's element type to Domain, adding no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.Domain;

public class DomainsWrapper extends GenericWrapper<Domain>
{
}
