/*
 * Backs the fast-login screen, reading the generic id, auth token, email and password from the
 * saved state handle rather than from user input. login() marks the state LOADING and posts a
 * LoadTokenEvent on the event bus. The bus replies through onAuthorization with a SuccessEvent or
 * onException with a Throwable, and both write into the same login LiveData. It also builds the
 * UserAccount handed to registration and records the login in analytics.
 */
package net.bratelor.lagoon2.scenes.login.fast;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.SuccessEvent;
import net.bratelor.api.locker.payloads.LoadTokenEvent;
import net.bratelor.lagoon2.model.UserAccount;
import net.bratelor.lagoon2.scenes.BaseLockerViewModel;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;

//==============================================================================================
public final class LoginFastViewModel extends BaseLockerViewModel
//==============================================================================================
{

    /**
     * Created lazily by getLoginLive; setLoginState drops states until then, so the screen has to
     * observe before calling login.
     */
    private MutableLiveData<Resource<Boolean>> loginState;

    public LoginFastViewModel(SavedStateHandle handle) {
        super(handle);
    }

    public String getGenericId() {
        // The id and token are null when absent and are passed on to the token request and
        // registration unchanged.
        return savedState.get("arg_generic_id");
    }

    public String getAuthToken() {
        return savedState.get("arg_auth_token");
    }

    //==============================================================================================
    // FORM DATA
    //==============================================================================================

    public String getEmail() {
        return savedState.get("arg_email");
    }

    public String getPassword() {
        return savedState.get("arg_password");
    }

    //==============================================================================================
    // VALIDATION
    //==============================================================================================

    public boolean isEmailValid(String email) {
        // Delegates the email format rules to LibraryHelper.
        return LibraryHelper.isValidEmail(email);
    }

    public boolean hasValue(String password) {
        // Returns false for both null and "".
        return !TextUtils.isEmpty(password);
    }

    public UserAccount buildProfileData() {

        // Only the email and password are copied into the account; nothing else is set.
        UserAccount userAccount = new UserAccount();
        userAccount.email = getEmail();
        userAccount.password = getPassword();

        return userAccount;
    }

    public void trackLogin(Application app) {

        // Records a login from the "locker" source with the email and marks the user as not a
        // parent.
        AnalyticsManager.getInstance().trackLogin("locker", getEmail());
        AnalyticsManager.getInstance().setParent("No");
    }

    //==============================================================================================
    // DATA
    //==============================================================================================

    public LiveData<Resource<Boolean>> getLoginLive() {
        if (loginState == null) {
            loginState = new MutableLiveData<>();
        }
        return loginState;
    }

    private void setLoginState(Resource<Boolean> state) {
        if (loginState != null) {
            loginState.setValue(state);
        }
    }

    //==============================================================================================
    // MAIN ACTIONS
    //==============================================================================================

    public void login() {

        // LOADING is set before posting, so a reply handled during the post is not overwritten by
        // it.
        setLoginState(new Resource<Boolean>(Resource.Status.LOADING));
        EventBus.getInstance().post(new LoadTokenEvent(getGenericId(), getAuthToken(), getEmail(), getPassword()));
    }

    //==============================================================================================
    // API
    //==============================================================================================

    @Subscribe
    public void onAuthorization(SuccessEvent event) {
        // Wraps the server's success flag as data; a false still ends as a non-error result.
        setLoginState(new Resource<Boolean>(Boolean.valueOf(event.success)));
    }

    @Subscribe
    public void onException(Throwable throwable) {
        // Each Throwable the bus delivers here is logged and becomes an error state, which the
        // activity shows as a toast.
        CrashLogger.logError("LoginFastVM", "onException: ", throwable);
        setLoginState(new Resource<Boolean>(throwable));
    }

}
