/*
 * Exposes the URL kept under "arg_url" in the saved state as LiveData, so observers get each later
 * write to that key.
 */
package net.bratelor.parent.scenes.misc.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.SavedStateHandle;

import net.bratelor.library.callbacks.ExtrasHandler;

public final class WebViewViewModel extends BaseMiscViewModel implements ExtrasHandler {

    public WebViewViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    public LiveData<String> getUrl() {
        return savedState.getLiveData("arg_url");
    }
}
