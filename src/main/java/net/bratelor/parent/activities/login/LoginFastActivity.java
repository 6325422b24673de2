/*
 * Runs a login from credentials passed in the launching intent and routes the result. onCreate
 * copies the intent extras into fields. Each onStart then validates them, and either closes the
 * scene with an error toast or posts a TokenLoginRequest on the shared ApiEventBus. The answer
 * comes back through the @Subscribe handlers. A Token with a value stores the session and push
 * token, queues the push-token upload and replaces the task with the dashboard. Any Throwable
 * shows a message and closes the scene.
 */
package net.bratelor.parent.activities.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.work.Data;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Subscribe;

import net.bratelor.library.LibraryData;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.errors.messages.ApiErrorMessages;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.parent.models.Token;
import net.bratelor.library.api.parent.requests.TokenLoginRequest;
import net.bratelor.library.scenes.SceneHelper;
import net.bratelor.library.utils.helpers.AnalyticsEvents;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.ErrorLogger;
import net.bratelor.parent.AppSession;
import net.bratelor.parent.R;
import net.bratelor.parent.activities.BaseActivity;
import net.bratelor.parent.activities.dashboard.DashboardActivity;
import net.bratelor.parent.utils.helpers.ActivityHelper;
import net.bratelor.parent.utils.helpers.PushTokenStore;
import net.bratelor.parent.utils.workmanager.GenericWorkerExt;
import net.bratelor.parent.utils.workmanager.PushTokenUpdateWorker;

/**
 * Class responsible for fast log in.
 */
public class LoginFastActivity extends BaseActivity {

    //region DATA
    private String email;
    private String password;
    /**
     * Passed unchanged into the login request; when it is non-null, a successful login also sets
     * the "parent" analytics user property.
     */
    private String genericId;
    private String authToken;
    //endregion

    //region LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onStart, because attemptLogin reads the fields filled here.
        readIntentArgs();
        trackScreen("LoginFastActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so an activity that is started again posts the
        // login request again.
        attemptLogin();
    }
    //endregion

    //region LAYOUT

    @Override
    protected int getLayoutId() {
        return R.layout.parent_activity_login_fast;
    }
    //endregion

    //region DATA

    /**
     * Read the arguments passed with the intent.
     */
    private void readIntentArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            email = intent.getStringExtra("arg_email");
            password = intent.getStringExtra("arg_password");
            genericId = intent.getStringExtra("arg_generic_id");
            // An extra absent from the intent leaves its field null; a missing intent leaves all
            // four null.
            authToken = intent.getStringExtra("arg_auth_token");
        }
    }
    //endregion

    //region VALIDATIONS
    private boolean isEmailValid(String email) {
        return CollectionUtils.hasContent(email);
    }

    private boolean isPasswordValid(String password) {
        // Example: a five-character password fails this check, and the login is cancelled before
        // any request is sent.
        return CollectionUtils.hasMinLength(password, 6);
    }
    //endregion

    //region EVENTS
    /**
     * Auth call to the api.
     */
    public void attemptLogin() {
        // Both checks are evaluated, and either one failing cancels the attempt.
        boolean cancel = !isPasswordValid(password);
        if (!isEmailValid(email)) {
            cancel = true;
        }

        if (cancel) {
            Toast.makeText(this, getString(R.string.invalid_login_error), Toast.LENGTH_LONG).show();

            ActivityHelper.hideProgress(this);
            // Closing here means no request is posted, so neither bus handler runs for this
            // attempt.
            SceneHelper.finishScene(this);
        } else {
            // create auth call
            Token request = new Token();
            request.email = email;
            request.password = password;
            // The call is asynchronous; the result arrives later as a Token in onTokenLoaded or as
            // a Throwable in onException.
            ApiEventBus.getInstance().post(new TokenLoginRequest(genericId, authToken, request));
        }
    }

    /**
     * Successful auth call. Open the dashboard.
     *
     * @param token the resulting token
     */
    @Subscribe
    public void onTokenLoaded(Token token) {
        // A Token whose token value is null is ignored: no session is saved, progress is not
        // hidden and the activity stays open.
        if (token.token != null) {
            FirebaseAnalytics analytics = ActivityHelper.getFirebaseAnalytics(getApplication());

            if (genericId != null) {
                AnalyticsEvents.setUserProperty(analytics, "parent", LibraryData.INSTANCE.getAuthEmail());
            }

            // pass the user email to analytics
            AnalyticsEvents.setUserEmail(analytics, LibraryData.INSTANCE.getAuthEmail());

            AnalyticsEvents.logLoginSuccess(analytics, "Yes");

            // we save this token in AppSession
            AppSession.INSTANCE.saveToken(this, token.token);

            // save push token and send to backend
            final String pushToken = FirebaseInstanceId.getInstance().d();
            // The push token is stored locally before the worker is queued with it under the key
            // worker_value_1.
            PushTokenStore.save(getApplication(), pushToken);

            // call worker
            Data.Builder dataBuilder = new Data.Builder().putString("worker_value_1", pushToken);
            GenericWorkerExt.enqueue(PushTokenUpdateWorker.class, dataBuilder.build());

            Intent newIntent = new Intent(this, DashboardActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes this activity and everything else in the
            // task, so pressing back from the dashboard does not return here.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            newIntent.putExtra("arg_is_login", true);
            startActivity(newIntent);
        }
    }

    /**
     * Exception during any interaction with the API.
     *
     * @param t the exception
     */
    @Subscribe
    public void onException(Throwable t) {
        ErrorLogger.logError("LoginFastActivity", "onException", t);

        String message;
        if (t instanceof InvalidProfileException) {
            // An InvalidProfileException gets its own message; every other failure is turned into
            // text by ApiErrorMessages.
            message = getString(R.string.invalid_user_exception);
        } else {
            message = ApiErrorMessages.getMessage(this, t);
        }

        // show toast, dismiss and cancel this scene
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        ActivityHelper.hideProgress(this);
        // Same exit as a failed validation: toast, hide progress, close the scene.
        SceneHelper.finishScene(this);
    }
    //endregion
}
