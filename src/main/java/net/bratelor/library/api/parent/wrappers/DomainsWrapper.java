/*
 * GenericWrapper specialised to Domain results, with no members added.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Domain;

public class DomainsWrapper extends GenericWrapper<Domain> {
}
