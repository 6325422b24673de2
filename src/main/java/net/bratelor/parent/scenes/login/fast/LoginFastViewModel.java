package net.bratelor.parent.scenes.login.fast;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.Data;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.LoadTokenRequest;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.scenes.BaseParentViewModel;
import net.bratelor.parent.utils.helpers.Analytics;
import net.bratelor.parent.utils.workmanager.GenericWorkerExt;
import net.bratelor.parent.utils.workmanager.PushTokenUpdateWorker;

public final class LoginFastViewModel extends BaseParentViewModel
{
    private static final String TAG      = "LoginFastVM";

    public static final String ARG_GENERIC_ID   = "arg_generic_id";
    public static final String ARG_AUTH_TOKEN   = "arg_auth_token";
    public static final String ARG_EMAIL        = "arg_email";
    public static final String ARG_PASSWORD     = "arg_password";

    /**
     * Created only by getTokenLiveData; until then postToken discards results.
     */
    private MutableLiveData<Resource<Token>> tokenLiveData;

    public LoginFastViewModel(SavedStateHandle savedState)
    {
        super(savedState);
    }

    // region Data

    public String getGenericId2()
    {
        return (String) savedState.get(ARG_GENERIC_ID);
    }

    public String getAuthToken()
    {
        return (String) savedState.get(ARG_AUTH_TOKEN);
    }

    public String getEmail()
    {
        return (String) savedState.get(ARG_EMAIL);
    }

    public String getPassword()
    {
        return (String) savedState.get(ARG_PASSWORD);
    }

    // endregion   Data


    // region Status

    public LiveData<Resource<Token>> getTokenLiveData()
    {
        if (tokenLiveData == null)
        {
            tokenLiveData = new MutableLiveData<>();
        }
        return tokenLiveData;
    }

    /**
     * setValue, so callers must be on the main thread.
     */
    private void postToken(Resource<Token> resource)
    {
        if (tokenLiveData != null)
        {
            tokenLiveData.setValue(resource);
        }
    }

    // endregion   Status


    // region Data Validation

    public boolean isValidEmail(String input)
    {
        return LibraryHelper.isValidEmail(input);
    }

    public boolean isNotEmpty(String string)
    {
        return !TextUtils.isEmpty(string);
    }

    // endregion   Data Validation


    // region Login

    public void trackLogin(Application application)
    {
        if (getGenericId2() != null)
        {
            AnalyticsManager.getInstance().trackLogin("parent", getEmail());
        }
        AnalyticsManager.getInstance().trackParentLogin(getEmail());
        AnalyticsManager.getInstance().setParent("Yes");
    }

    public void saveAuthToken(Context context, String token)
    {
        AppSettings.INSTANCE.setAuthToken(context, token);
    }

    /**
     * Refresh the push notifications token for the logged-in user.
     */
    public void refreshPushToken(Application application)
    {
        // refresh push token
        if (FirebaseMessaging.getInstance().getToken().isComplete() && FirebaseMessaging.getInstance().getToken().isSuccessful())
        {
            // token is present
            registerToken(application, FirebaseMessaging.getInstance().getToken().getResult());
        }
        else
        {
            // wait for the token task to finish
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> handleTokenTask(application, task));
        }
    }

    private void handleTokenTask(Application application, Task task)
    {
        if (task.isComplete() && task.isSuccessful())
        {
            // token is valid
            registerToken(application, (String) task.getResult());
        }
    }

    private void registerToken(Application application, String token)
    {
        CrashLogger.log(Log.INFO, TAG, "Refreshed token");

        // update server
        Analytics.init(application, token);
        // The push token is handed to the worker under "worker_value_1".
        Data request = new Data.Builder()
                .putString("worker_value_1", token)
                .build();
        GenericWorkerExt.createRequest(PushTokenUpdateWorker.class, request);
    }

    /**
     * Posts a {@link LoadTokenRequest} event with the stored credentials;
     * the result is delivered to {@link #onTokenLoaded(Token)} or {@link #onException(Throwable)}.
     */
    public void login()
    {
        // LOADING is published first; the activity filters it out and reacts only to the final
        // token or error.
        postToken(new Resource<>(Resource.Status.LOADING));
        Token token = new Token();
        token.username = getEmail();
        token.password = getPassword();
        // The generic id and auth token may be null if absent from saved state.
        EventBus.getInstance().post(new LoadTokenRequest(getGenericId2(), getAuthToken(), token));
    }

    /**
     * Subscribed for Token response data from the LoadTokenRequest method.
     * Publishes the data above to the main Resource LiveData.
     */
    @Subscribe
    public void onTokenLoaded(Token token)
    {
        postToken(new Resource<>(token));
    }

    // endregion   Login


    // region Error Handling

    /**
     * Subscribed for all errors occurred when loading data on the network level, will be observed
     * and handled from {@link #getTokenLiveData()}
     *
     * @param error Error that will be passed to the view for full processing,
     *              as this data is useful for formatting messages from the server
     */
    @Subscribe
    public void onException(Throwable error)
    {
        // Any Throwable delivered here ends the login as ERROR, which makes the activity sign out.
        CrashLogger.logError(TAG, "onException: ", error);
        // publish an error state on the main LiveData
        postToken(new Resource<>(error));
    }

    // endregion   Error Handling
}
