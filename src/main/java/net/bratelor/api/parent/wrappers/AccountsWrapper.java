/*
 * Fixes GenericWrapper's element type to Account, adding no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.Account;

public class AccountsWrapper extends GenericWrapper<Account>
{

}
