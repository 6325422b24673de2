/*
 * Logs in with no form: the email and password come from the saved state of LoginFastViewModel,
 * are checked locally and are submitted on the first onStart. The activity observes the view
 * model's login state with LOADING filtered out, so each value it sees is a final result. An error
 * shows a toast and clears the session; any other result records the login and opens registration
 * through RegisterNavigator.
 */
package net.bratelor.lagoon2.scenes.login.fast;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.BaseLockerActivity;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;

//==============================================================================================
public class LoginFastActivity extends BaseLockerActivity
//==============================================================================================
{
    private LoginFastViewModel viewModel;
    private RegisterNavigator navigator;
    /**
     * A plain field, not saved state, so a recreated activity starts at false and submits again.
     */
    private boolean loginSubmitted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_fast;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(LoginFastViewModel.class);
        viewModel.attachActivity(this);

        navigator = new RegisterNavigator(this);

        // Observing in onCreate creates the login LiveData before onStart calls login, so the view
        // model's state updates are not dropped.
        observeAuthState();

        logMessage("LoginFastActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs once per activity instance, so coming back to this screen does not repeat the login attempt.
        if (!loginSubmitted) {
            loginSubmitted = true;
            submitLogin();
        }
    }

    private void observeAuthState() {
        LiveDataUtils
                .filter(viewModel.getLoginLive(), LoginFastActivity::isNotLoading)
                .observe(this, this::handleLoginResult);
    }

    private static Boolean isNotLoading(Resource resource) {
        // Lets only final states through, so the handler never reacts to the LOADING value set by
        // login.
        return resource.getStatus() != Resource.Status.LOADING;
    }

    private void handleLoginResult(Resource resource) {

        // Any status other than ERROR opens registration, whatever Boolean the resource carries.
        if (resource.getStatus() == Resource.Status.ERROR) {
            Toast.makeText(LoginFastActivity.this, viewModel.getErrorMessage(this, resource.getError()), Toast.LENGTH_LONG).show();
            viewModel.clearSession(this);
        } else {

            viewModel.trackLogin(getApplication());
            navigator.openRegister(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.buildProfileData());
        }
    }

    public void submitLogin() {

        boolean error = false;

        // check password and email
        if (!viewModel.hasValue(viewModel.getPassword()) || !viewModel.isEmailValid(viewModel.getEmail())) {
            error = true;
        }

        // submit or show error
        if (!error) {
            viewModel.login();
        } else {
            Toast.makeText(this, getString(R.string.invalid_login_error), Toast.LENGTH_LONG).show();
            // Both failure paths end with a toast and a cleared session.
            viewModel.clearSession(this);
        }
    }

}
