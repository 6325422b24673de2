package net.bratelor.parent.scenes.login.fast;

import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import net.bratelor.api.parent.models.Token;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.BaseParentActivity;

public class LoginFastActivity extends BaseParentActivity
{
    private LoginFastViewModel viewModel;

    private LoginFastNavigator navigator;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Token observation starts in onCreate, before checkInput in onStart, because postToken
        // drops values until the token LiveData exists.
        viewModel = new ViewModelProvider(this).get(LoginFastViewModel.class);
        viewModel.attachActivity(this);
        navigator = new LoginFastNavigator(this);
        observeToken();
        trackEvent("LoginFastActivity");
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, so the login is sent again each time the activity returns to the
        // foreground.
        checkInput();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.parent_activity_login_fast;
    }

    /**
     * Observer token state.
     */
    private void observeToken()
    {
        LiveDataUtils.filter(viewModel.getTokenLiveData(), LoginFastActivity::isNotLoading)
                .observe(this, this::handleLogin);
    }

    private static Boolean isNotLoading(Resource resource)
    {
        // If the request has a valid token or an error, we can go on
        return resource.getStatus() != Resource.Status.LOADING;
    }

    /**
     * Identify the current state of the request and handle it accordingly
     */
    private void handleLogin(Resource<Token> resource)
    {
        // Any status other than ERROR is treated as success, so getData must be non-null then.
        if (resource.getStatus() == Resource.Status.ERROR)
        {
            // Show error
            Toast.makeText(this, viewModel.getErrorMessage(this,  resource.getError()), Toast.LENGTH_LONG).show();
            viewModel.signOut(this);
        }
        else
        {
            // Logged in, set user session
            viewModel.trackLogin(getApplication());
            // The token is saved before the push token refresh and before the dashboard opens.
            viewModel.saveAuthToken(this, resource.getData().token);
            // refresh push notifications token
            viewModel.refreshPushToken(getApplication());
            navigator.openDashboard();
        }
    }

    public void checkInput()
    {
        // Login proceeds only if the password is non-empty and the email passes
        // LibraryHelper.isValidEmail.
        if (!viewModel.isNotEmpty(viewModel.getPassword()) || !viewModel.isValidEmail(viewModel.getEmail()))
        {
            Toast.makeText(this, getString(R.string.invalid_login_error), Toast.LENGTH_LONG).show();
            viewModel.signOut(this);
        }
        else
        {
            viewModel.login();
        }
    }
}
