/*
 * Response holding one Account; nothing here assigns it, so it stays null unless set from outside
 * this class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Account;

public class AccountResponse extends BaseEntity {
    private Account account;

    public Account getAccount() {
        return account;
    }
}
