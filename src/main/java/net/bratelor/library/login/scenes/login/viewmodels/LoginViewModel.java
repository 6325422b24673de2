/*
 * Handles the email step of login. submitEmail stores the address in saved state, publishes
 * LOADING and posts the address as a text request on the event bus, and the bus answer becomes a
 * true or false result. A mediator copies each result's status into a status LiveData. The email
 * is prefilled from the library's stored auth email, which LoginPasswordViewModel writes after a
 * successful login.
 */
package net.bratelor.library.login.scenes.login.viewmodels;

import android.text.TextUtils;

import androidx.annotation.NonNull;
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
import net.bratelor.api.parent.models.RequestStatus;
import net.bratelor.api.parent.requests.TextRequest;
import net.bratelor.library.LibraryData;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.resource.Resource.Status;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;

public final class LoginViewModel extends BaseViewModel {

    //Attributes

    private MutableLiveData<Resource<Boolean>> resultLiveData;
    private MediatorLiveData<Status> statusLiveData;
    private final ParentEventHandler parentApi = new ParentEventHandler(null);

    //Constructors

    public LoginViewModel(@NonNull SavedStateHandle savedStateHandle) {
        super(savedStateHandle);

        // Only an empty or missing email is replaced, so a value restored from saved state or
        // passed in wins over the stored one.
        if(TextUtils.isEmpty(getEmail())) {
            setEmail(LibraryData.INSTANCE.getAuthEmail());
        }
    }

    //Lifecycle

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void registerBus() {
        super.registerBus();
        EventBus.getInstance().register(parentApi);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void unregisterBus() {
        super.unregisterBus();
        EventBus.getInstance().unregister(parentApi);
    }

    //Getters

    public String getEmail() {
        return savedState.get("arg_email");
    }

    public void setEmail(String value) {
        savedState.set("arg_email", value);
    }

    public LiveData<Resource<Boolean>> getResults() {
        if(resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    /**
     * Does nothing until getResults or getStatus has created the LiveData.
     */
    private void postResult(Resource<Boolean> value) {
        if(resultLiveData != null) {
            resultLiveData.setValue(value);
        }
    }

    public LiveData<Status> getStatus() {
        if(statusLiveData == null) {
            statusLiveData = new MediatorLiveData<>();
            statusLiveData.addSource(getResults(), this::onResultChanged);
        }
        return statusLiveData;
    }

    //Methods

    private void onResultChanged(Resource value) {
        // Statuses pass through unchanged, so ERROR reaches observers as ERROR.
        statusLiveData.setValue(value.getStatus());
    }

    public boolean isValidEmail(CharSequence value) {
        return LibraryHelper.isValidEmail(value);
    }

    public void submitEmail(String value) {

        postResult(new Resource<>(Status.LOADING));

        // Stored before the request goes out, so the address is saved under arg_email, the key the
        // later login view models read.
        setEmail(value);
        EventBus.getInstance().post(new TextRequest(value));
    }

    //Events

    @Subscribe
    public void onVerificationLoaded(@NonNull RequestStatus data) {

        // True needs both a successful response and isTestBuild returning false. In a test build
        // every answer, successful or not, posts false.
        if (data.isSuccessful() && !SecurityHelper.isTestBuild()) {

            postResult(new Resource<>(true));
        } else {

            postResult(new Resource<>(false));
        }
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        CrashLogger.logError("LoginVM", "onInvalidProfileException: ", exception);
        postResult(new Resource<>(Status.ERROR));
    }
}
