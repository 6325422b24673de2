/*
 * Pairs an id, passed to BaseRequest's id-taking constructor, with an AccountNotification kept in
 * a final field and returned as given by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;
import net.bratelor.api.parent.models.AccountNotification;

public class AccountNotificationRequest extends BaseRequest {
    private final AccountNotification accountNotification;

    public AccountNotificationRequest(long id, AccountNotification accountNotification) {
        super(id);
        this.accountNotification = accountNotification;
    }

    public AccountNotification getAccountNotification() {
        return accountNotification;
    }
}
