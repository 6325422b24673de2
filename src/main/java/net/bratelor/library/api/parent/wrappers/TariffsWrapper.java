/*
 * A concrete subtype of GenericWrapper<Tariff> that its JSON mapper creates directly.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Tariff;

@SuppressWarnings("unused")
public class TariffsWrapper extends GenericWrapper<Tariff>
{

}
