/*
 * Drives the password step of login. login stores the password, publishes LOADING and posts a
 * token request on the event bus, and the bus answer becomes a Step that tells the screen where to
 * go next. Results flow through a lazily created LiveData, which a mediator turns into a coarse
 * status. Email, password, session id and auth token live in saved state under the keys the other
 * login view models read, so they survive process recreation. The result LiveData must exist
 * before login, because postResult drops values while it is unset.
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
import net.bratelor.api.parent.models.LoginStatus;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.TokenRequest;
import net.bratelor.library.LibraryData;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.resource.Resource.Status;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.utils.helpers.CrashLogger;

public final class LoginPasswordViewModel extends BaseViewModel {

    // Enums

    public enum Step {
        ANONYMOUS,
        PASSWORD,
        MFA,
    }
    
    // Attributes

    private MutableLiveData<Resource<Step>> resultLiveData;
    private MediatorLiveData<Status> statusLiveData;
    /**
     * registerBus and unregisterBus add and remove it, so it is on the bus only between those two
     * calls.
     */
    private final ParentEventHandler busSubscriber = new ParentEventHandler(null);

    //Constructors

    public LoginPasswordViewModel(@NonNull SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    //Lifecycle

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void registerBus() {
        super.registerBus();
        EventBus.getInstance().register(busSubscriber);
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void unregisterBus() {
        super.unregisterBus();
        EventBus.getInstance().unregister(busSubscriber);
    }

    //Getters

    public String getEmail() {
        return savedState.get("arg_email");
    }

    public String getPassword() {
        return savedState.get("arg_password");
    }

    public void setPassword(String value) {
        savedState.set("arg_password", value);
    }

    public String getGenericId() {
        return savedState.get("arg_generic_id");
    }

    public void setGenericId(String value) {
        savedState.set("arg_generic_id", value);
    }

    public String getAuthToken() {
        return savedState.get("arg_auth_token");
    }

    public void setAuthToken(String value) {
        savedState.set("arg_auth_token", value);
    }

    public LiveData<Resource<Step>> getResults() {
        if(resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    /**
     * Does nothing until getResults has created the LiveData. It uses setValue, so it must run on
     * the main thread.
     */
    private void postResult(Resource<Step> value) {
        if(resultLiveData != null) {
            resultLiveData.setValue(value);
        }
    }

    public LiveData<Status> getStatus() {
        if(statusLiveData == null) {
            statusLiveData = new MediatorLiveData<>();
            // Calling getResults here also creates the result LiveData, so observing only the
            // status is enough for postResult to deliver.
            statusLiveData.addSource(getResults(), this::onResultChanged);
        }
        return statusLiveData;
    }

    //Methods

    private void onResultChanged(Resource value) {
        // Collapses results into two states. LOADING stays LOADING, while RESPONSE and ERROR both
        // become RESPONSE, so an invalid profile looks the same here as a normal answer. Any other
        // status passes through unchanged.
        switch(value.getStatus()) {
            case LOADING:
                statusLiveData.setValue(Status.LOADING);
                break;
            case RESPONSE:
            case ERROR:
                statusLiveData.setValue(Status.RESPONSE);
                break;
            default:
                statusLiveData.setValue(value.getStatus());
                break;
        }
    }

    public boolean isNotEmpty(CharSequence value) {
        return !TextUtils.isEmpty(value);
    }

    public void login(String password) {

        postResult(new Resource<>(Status.LOADING));

        // The password goes through saved state first, so the token below reads it back and it is
        // kept for later steps.
        setPassword(password);

        Token data = new Token();
        data.username = getEmail();
        data.password = getPassword();

        EventBus.getInstance().post(new TokenRequest(data));
    }

    // Events
    @Subscribe
    public void onLoginLoaded(@NonNull LoginStatus loginStatus) {

        if (loginStatus.isSuccess) {

            //Store information
            LibraryData.INSTANCE.setAuthEmail(getEmail());
            // The CSRF token is stored as the auth token and the session id as the generic id.
            // These are the keys LoginValidationViewModel sends with its requests.
            setAuthToken(loginStatus.csrfToken);
            setGenericId(loginStatus.sessionId);

            //Process information
            if (loginStatus.isMfaEnabled) {

                // MFA is checked before isAuthenticated, so a status with both flags set yields
                // MFA.
                postResult(new Resource<>(LoginPasswordViewModel.Step.MFA));
            } else if (loginStatus.isAuthenticated) {

                postResult(new Resource<>(Step.PASSWORD));
            } else {

                postResult(new Resource<>(Step.ANONYMOUS));
            }
        } else {

            // A rejected login, like a success that is neither MFA nor authenticated, is reported
            // as ANONYMOUS.
            postResult(new Resource<>(Step.ANONYMOUS));
        }
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        CrashLogger.logError("LoginPasswordVM", "onInvalidProfileException: ", exception);
        // onResultChanged reports this ERROR to status observers as RESPONSE.
        postResult(new Resource<>(Status.ERROR));
    }
}
