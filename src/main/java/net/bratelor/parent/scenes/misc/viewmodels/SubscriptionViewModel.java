/*
 * Reads the Account stored under "arg_account" in the saved state. It exposes that account's
 * fastLogin value as the account id.
 */
package net.bratelor.parent.scenes.misc.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import net.bratelor.api.parent.models.Account;
import net.bratelor.library.callbacks.ExtrasHandler;

public final class SubscriptionViewModel extends BaseMiscViewModel implements ExtrasHandler {

    public SubscriptionViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    public Account getAccount() {
        return (Account) savedState.get("arg_account");
    }

    public String getAccountId() {
        // Yields null when no account is stored, so callers must handle a missing id.
        return getAccount() != null ? getAccount().fastLogin : null;
    }
}
