/*
 * Fixes GenericWrapper's element type to AccountNotification, adding no fields of its own.
 */
package net.bratelor.api.parent.wrappers;

import net.bratelor.api.parent.models.AccountNotification;

public class AccountNotificationsWrapper extends GenericWrapper<AccountNotification>
{
}
