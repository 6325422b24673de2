/*
 * Asks the server to recover the password for the login held in the LoginViewModel. Tapping
 * continue shows progress and posts a PasswordRecoveryRequest on the ApiEventBus. The reply comes
 * back as an Otto @Subscribe event: a RequestStatus hides progress and moves on only if
 * successful, and an InvalidProfileException hides progress and shows a toast. The fragment calls
 * the bus's a(this) in m() and b(this) in n(), and its handlers depend on that pairing.
 */
package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import net.bratelor.library.R;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.parent.events.PasswordRecoveryRequest;
import net.bratelor.library.api.parent.models.PasswordRecovery;
import net.bratelor.library.api.parent.models.RequestStatus;
import net.bratelor.library.scenes.login.LoginNavigator;
import net.bratelor.library.scenes.login.LoginViewModel;

/**
 * Password recovery fragment
 */
public class PasswordRecoveryFragment extends LoginBaseFragment {

    // data
    private LoginViewModel viewModel;

    // ui
    private LoginNavigator navigator;

    // states
    private boolean restored;


    //
    // Lifecycle methods
    //

    /**
     * Builds an instance of this fragment
     *
     * @param bundle the bundle passed by arguments to the fragment
     * @return an instance of this fragment
     */
    public static PasswordRecoveryFragment newInstance(Bundle bundle) {
        PasswordRecoveryFragment fragment = new PasswordRecoveryFragment();
        // The bundle is passed to g() as is.
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // The view model comes from ViewModelProviders for v(), so the login typed earlier in the
        // flow is read from it.
        viewModel = ViewModelProviders.of(v()).get(LoginViewModel.class);
        navigator = new LoginNavigator(v());
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_password_recovery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set only when the view is rebuilt from saved state.
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void m() {
        super.m();
        // The bus's a() is called with this fragment; n() later calls b() with it, so the two
        // calls bracket each other.
        ApiEventBus.getInstance().a(this);

        if (restored) {
            restored = false;

        }
    }

    @Override
    public void n() {
        super.n();
        // Paired with the a(this) call in m().
        ApiEventBus.getInstance().b(this);
    }


    //
    // Click methods
    //

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // The progress indicator stays on until one of the two event handlers below turns it off.
        showProgress(true);
        PasswordRecovery recovery = new PasswordRecovery();
        // Only the login field is filled; any other field of PasswordRecovery keeps its default.
        recovery.login = viewModel.getLogin();

        ApiEventBus.getInstance().c(new PasswordRecoveryRequest(recovery));
    }


    //
    // Events
    //

    @Subscribe
    public void onPasswordRecovery(RequestStatus requestStatus) {
        showProgress(false);

        // A status that is not successful only hides the progress indicator; there is no
        // navigation and no message.
        if (requestStatus.isSuccessful()) {
            navigator.onPasswordRecovered();
        }
    }

    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        showProgress(false);
        // The message text comes from the invalid_user_exception string resource.
        Toast.makeText(v(), b(R.string.invalid_user_exception), Toast.LENGTH_LONG).show();
    }
}
