/*
 * Base view model that follows a lifecycle owner: once attached, ON_START registers it on the
 * event bus and ON_STOP unregisters it. Attaching also posts a NetworkErrorException when the
 * owner's context has no connection. handleExtras copies arguments into saved state for subclasses
 * to read.
 */
package net.bratelor.library.scenes;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.Set;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.library.callbacks.ExtrasHandler;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Base ViewModel that automatically handles {@link EventBus} registration based on lifecycle
 */
public class BaseViewModel extends ViewModel implements LifecycleObserver, ExtrasHandler {

    /**
     * Keeps register and unregister paired, so repeated start or stop events change nothing.
     */
    private boolean busRegistered;

    protected final SavedStateHandle savedState;

    public BaseViewModel(SavedStateHandle savedState) {
        this.savedState = savedState;
    }

    public void attachActivity(FragmentActivity activity) {
        attachOwner(activity, LibraryHelper.isNetworkConnected(activity));
    }

    public void attachFragment(Fragment fragment) {
        attachOwner(fragment, LibraryHelper.isNetworkConnected(fragment.getContext()));
    }

    public void attachOwner(LifecycleOwner lifecycleOwner, boolean isNetworkConnected) {
        if (lifecycleOwner != null) {
            // A null owner skips observing, so the bus is never registered automatically; the
            // network report still runs.
            lifecycleOwner.getLifecycle().addObserver(this);
        }

        // report network error
        reportNetworkError(isNetworkConnected);
    }

    @Override
    public void handleExtras(Bundle args) {
        // Null or empty arguments leave saved state untouched.
        if (args == null || args.isEmpty()) {
            return;
        }

        Set<String> keys = args.keySet();

        for (String key : keys) {
            // Each key overwrites any saved value of the same name; values must be of types
            // SavedStateHandle accepts.
            savedState.set(key, args.get(key));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void registerBus() {
        if (!busRegistered) {
            EventBus.getDefault().register(this);

            busRegistered = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void unregisterBus() {
        if (busRegistered) {
            EventBus.getDefault().unregister(this);

            busRegistered = false;
        }
    }

    private void reportNetworkError(boolean isNetworkConnected) {
        if (!isNetworkConnected) {
            // Posted at attach time, so it reaches only what is registered on the bus at that
            // moment.
            EventBus.getDefault().post(new NetworkErrorException());
        }
    }

}
