/*
 * Handles the second login factor. It fetches the available verification options, can trigger a
 * challenge for one of them, and verifies the code the user enters, each as an event bus request
 * carrying the generic id and auth token from saved state. Options are kept in saved state and
 * exposed as LiveData, where null means still loading. The verification outcome goes to a separate
 * result LiveData. A mediator merges both into one status, so the first getStatus call also starts
 * the options request when none are stored.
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

import java.util.ArrayList;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.api.models.EmptyResponse;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.models.LoginOption;
import net.bratelor.api.parent.models.LoginOptions;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.GenerateLoginChallengeEvent;
import net.bratelor.api.parent.requests.KeyValueRequest;
import net.bratelor.api.parent.requests.TokenKeyValueRequest;
import net.bratelor.library.login.scenes.login.models.LoginCredentials;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.resource.Resource.Status;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;

public final class LoginValidationViewModel extends BaseViewModel {

    //Attributes

    private MutableLiveData<Resource<Boolean>> resultLiveData;
    private MediatorLiveData<Status> statusLiveData;
    private final ParentEventHandler parentApi = new ParentEventHandler(null);

    //Constructors

    public LoginValidationViewModel(@NonNull SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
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

    public String getPassword() {
        return savedState.get("arg_password");
    }

    public String getGenericId() {
        return savedState.get("arg_generic_id");
    }

    public String getAuthToken() {
        return savedState.get("arg_auth_token");
    }

    private void setOptions(ArrayList<LoginCredentials> value) {
        savedState.set("arg_options", value);
    }

    /**
     * Options are fetched only when the key is absent. requestOptions stores null first, so calls
     * made while loading do not send the request again.
     */
    public LiveData<ArrayList<LoginCredentials>> getOptions() {
        if(!savedState.contains("arg_options")) {
            requestOptions();
        }
        return savedState.getLiveData("arg_options",null);
    }

    public LiveData<Resource<Boolean>> getResults() {
        if(resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    /**
     * Values are dropped until getResults has created the LiveData.
     */
    private void postResult(Resource<Boolean> value) {
        if(resultLiveData != null) {
            resultLiveData.setValue(value);
        }
    }

    public LiveData<Status> getStatus() {
        if(statusLiveData == null) {
            statusLiveData = new MediatorLiveData<>();
            // Whichever source changed last sets the status, so a later options update can replace
            // an ERROR from a result, and the reverse.
            statusLiveData.addSource(getOptions(), this::onOptionsChanged);
            statusLiveData.addSource(getResults(), this::onResultChanged);
        }
        return statusLiveData;
    }

    //Methods

    private void onOptionsChanged(ArrayList value) {
        // Null maps to LOADING, and any list, even an empty one, maps to RESPONSE.
        statusLiveData.setValue(value == null? Status.LOADING : Status.RESPONSE);
    }

    private void onResultChanged(Resource value) {
        // Unlike the password step, ERROR is passed through unchanged.
        statusLiveData.setValue(value.getStatus());
    }

    public boolean isNotEmpty(CharSequence value) {
        return !TextUtils.isEmpty(value);
    }

    public boolean isValidCode(String value) {
        // Delegates the length rule to LibraryHelper with a minimum of 6.
        return LibraryHelper.hasMinLength(value, 6);
    }

    public void requestOptions() {
        // Clearing the list first puts the status back to LOADING until onLoginOptionsLoaded
        // stores the new list.
        setOptions(null);
        EventBus.getInstance().post(new KeyValueRequest(getGenericId(), getAuthToken()));
    }

    public void requestLoginChallenge(@NonNull LoginCredentials item) {
        EventBus.getInstance().post(new GenerateLoginChallengeEvent(getGenericId(), getAuthToken(), item.password));
    }

    public void verifyCode(String password) {

        postResult(new Resource<>(Status.LOADING));

        Token data = new Token();
        // The entered code travels in the token field, and username and password are left unset.
        data.token = password;

        EventBus.getInstance().post(new TokenKeyValueRequest(getGenericId(), getAuthToken(), data));
    }

    @Subscribe
    public void onLoginOptionsLoaded(@NonNull LoginOptions data) {

        // When isEnabled is false nothing is stored, so the options stay null and the status stays
        // LOADING.
        if(data.isEnabled) {

            ArrayList<LoginCredentials> options = new ArrayList<>();

            if(!LibraryHelper.isNullOrEmpty(data.totpDevices)) {
                // Only the first device of each kind becomes an option, and the list keeps this
                // order: default, email, static, SMS.
                LoginOption target = data.totpDevices.get(0);
                options.add(new LoginCredentials(target.name, target.persistentId, LoginCredentials.LoginType.DEFAULT));
            }

            if(!LibraryHelper.isNullOrEmpty(data.accountEmailDevices)) {
                LoginOption target = data.accountEmailDevices.get(0);
                options.add(new LoginCredentials(target.name, target.persistentId, LoginCredentials.LoginType.EMAIL));
            }

            if(!LibraryHelper.isNullOrEmpty(data.staticDevices)) {
                LoginOption target = data.staticDevices.get(0);
                options.add(new LoginCredentials(target.name, target.persistentId, LoginCredentials.LoginType.STATIC));
            }

            if(!LibraryHelper.isNullOrEmpty(data.accountSmsDevices)) {
                LoginOption target = data.accountSmsDevices.get(0);
                options.add(new LoginCredentials(target.name, target.persistentId, LoginCredentials.LoginType.SMS));
            }

            //Request the code right away when SMS is the only option
            if(options.size() == 1 && options.get(0).method == LoginCredentials.LoginType.SMS) {
                // For example, with no default, email or static devices and two SMS devices, the
                // list holds one SMS entry for the first device, and its challenge is sent before
                // the list is published.
                requestLoginChallenge(options.get(0));
            }

            // An empty list is still stored when every device list is empty, which reports
            // RESPONSE with no options.
            setOptions(options);
        }
    }

    @Subscribe
    public void onLoginVerified(@NonNull EmptyResponse data) {
        // Any EmptyResponse delivered on the bus while subscribed counts as a successful
        // verification.
        postResult(new Resource<>(true));
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        CrashLogger.logError("LoginValidationVM", "onInvalidProfileException: ", exception);
        postResult(new Resource<>(Status.ERROR));
    }
}
