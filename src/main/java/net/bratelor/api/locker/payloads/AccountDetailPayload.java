/*
 * Holds one Account exposed through getAccount; nothing in this class assigns the field.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Account;

public class AccountDetailPayload extends BaseEntity {

    private Account account;

    public Account getAccount() {
        return account;
    }
}
