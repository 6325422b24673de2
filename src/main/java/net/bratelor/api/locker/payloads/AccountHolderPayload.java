/*
 * Carries one Account given to the constructor; getAccount returns that same reference, and null
 * is accepted unchecked.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Account;

public class AccountHolderPayload extends BaseEntity {

    private final Account account;

    public AccountHolderPayload(final Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
