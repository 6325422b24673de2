/*
 * Runs a password recovery request for the email held in saved state and exposes the outcome as
 * live data. requestRecovery posts LOADING and then sends the request over the event bus. Bus
 * callbacks post a true or false result on a reply, or an ERROR result on a profile exception. The
 * state live data mirrors only the status of each result. Both live data objects are created
 * lazily, so a caller must ask for getResult or getState before requesting, or updates are
 * dropped.
 */
package net.bratelor.library.login.scenes.login.viewmodels;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.requests.PasswordRecoveryRequest;
import net.bratelor.api.parent.models.PasswordRecovery;
import net.bratelor.api.parent.models.RequestStatus;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * ViewModel that handles password recovery
 */
public final class PasswordRecoveryViewModel extends BaseViewModel {

    /**
     * Registered and unregistered on the bus together with this view model, so it receives posts
     * only between start and stop.
     */
    private final ParentEventHandler parentApi;

    private MediatorLiveData<Resource.Status> state;
    private MutableLiveData<Resource<Boolean>> result;

    public PasswordRecoveryViewModel(SavedStateHandle savedState) {
        super(savedState);
        parentApi = new ParentEventHandler(null);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void registerBus() {
        super.registerBus();

        EventBus.getDefault().register(parentApi);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void unregisterBus() {
        super.unregisterBus();

        EventBus.getDefault().unregister(parentApi);
    }

    /* parameters getters */

    public String getEmail() {
        // Filled by handleExtras from the screen's arguments; SavedStateHandle returns null when
        // no "arg_email" key was passed.
        return savedState.get("arg_email");
    }

    /* states */

    public LiveData<Resource<Boolean>> getResult() {
        if (result == null) {
            result = new MutableLiveData<>();
        }

        return result;
    }

    private void postResult(Resource<Boolean> resource) {
        if (result != null) {
            // setValue must run on the main thread, so any bus callback that reaches here must
            // arrive on it.
            result.setValue(resource);
        }
    }

    public LiveData<Resource.Status> getState() {
        if (state == null) {
            state = new MediatorLiveData<>();
            // Creating the mediator also creates the result live data, so observing state alone is
            // enough for requestRecovery's updates to land.
            state.addSource(getResult(), this::postState);
        }

        return state;
    }

    private void postState(Resource resource) {
        state.setValue(resource.getStatus());
    }

    /* requests */

    public void requestRecovery() {
        postResult(new Resource<Boolean>(Resource.Status.LOADING));

        PasswordRecovery recovery = new PasswordRecovery();
        recovery.email = getEmail();

        EventBus.getDefault().post(new PasswordRecoveryRequest(recovery));
    }

    @Subscribe
    public void onVerificationLoaded(RequestStatus model) {
        // A failed reply still yields a result whose data is false rather than an ERROR status, so
        // observers must read the data and not only the status.
        if (model.isSuccessful()) {
            postResult(new Resource<Boolean>(Boolean.valueOf(true)));
        }
        else {
            postResult(new Resource<Boolean>(Boolean.valueOf(false)));
        }
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException e) {
        CrashLogger.logError("PasswordRecoveryVM", "onInvalidProfileException: ", e);

        postResult(new Resource<Boolean>(Resource.Status.ERROR));
    }

}
