/*
 * A GenericWrapper of AccountNotification items with no added fields.
 */
package net.bratelor.library.api.parent.wrappers;

import net.bratelor.library.api.parent.models.AccountNotification;

public class AccountNotificationsWrapper extends GenericWrapper<AccountNotification> {
}
