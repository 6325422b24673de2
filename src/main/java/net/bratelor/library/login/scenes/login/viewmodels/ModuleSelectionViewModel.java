/*
 * Gives read-only access to the email, password, generic id and auth token kept in saved state
 * under the keys the login view models use. It posts no requests and exposes no LiveData.
 */
package net.bratelor.library.login.scenes.login.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import net.bratelor.library.scenes.BaseViewModel;

public final class ModuleSelectionViewModel extends BaseViewModel {

    //Constructors

    public ModuleSelectionViewModel(@NonNull SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    //Getters

    public String getEmail() {
        return savedState.get("arg_email");
    }

    public String getPassword() {
        return savedState.get("arg_password");
    }

    public String getGenericId() {
        return savedState.get("arg_generic_id");
    }

    public String getAuthToken() {
        return savedState.get("arg_auth_token");
    }
}
