/*
 * GenericWrapper specialised to Account values; it declares nothing further.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.Account;

public class AccountsWrapper extends GenericWrapper<Account> {
}
