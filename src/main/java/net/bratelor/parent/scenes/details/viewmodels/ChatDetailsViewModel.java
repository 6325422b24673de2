/*
 * Adds nothing to the base details logic except handling exceptions posted on the event bus, which
 * it logs and turns into an ERROR status.
 */
package net.bratelor.parent.scenes.details.viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * ViewModel logic for the chat details screen
 */
public final class ChatDetailsViewModel extends BaseDetailsViewModel
        implements ExtrasHandler {
    private MediatorLiveData<Resource.Status> stateLiveData;

    /**
     * Constructor
     */
    public ChatDetailsViewModel(@NonNull SavedStateHandle savedState) {
        super(savedState);
    }

    /**
     * @param status Status
     */
    private void setState(final Resource.Status status) {
        if (this.stateLiveData != null) {
            this.stateLiveData.setValue(status);
        }
    }

    //region Otto subscriber methods
    @SuppressWarnings("unused")
    @Subscribe
    public void onException(final Throwable throwable) {
        // Logs under the ChatDetailsVM tag before reporting ERROR through setState, which skips
        // the update while stateLiveData is null.
        CrashLogger.logError("ChatDetailsVM", "onException", throwable);
        setState(Resource.Status.ERROR);
    }
    //endregion
}
