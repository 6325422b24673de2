package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import net.bratelor.library.R;
import net.bratelor.library.scenes.login.LoginNavigator;

/**
 * Recovery status fragment
 * A fragment that informs user recovery status
 */
public class PasswordRecoveryStatusFragment extends LoginBaseFragment {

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
    public static PasswordRecoveryStatusFragment newInstance(Bundle bundle) {
        // Bundle comes from LoginActivity.showFragment with the section number as an int.
        PasswordRecoveryStatusFragment fragment = new PasswordRecoveryStatusFragment();
        fragment.g(bundle);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // This screen needs only the navigator; it reads no login data.
        navigator = new LoginNavigator(v());
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_password_recovery_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks a rebuild from saved state; cleared again in m().
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void m() {
        super.m();

        if (restored) {
            restored = false;

        }
    }


    //
    // Click methods
    //

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // Continue is the only action; it ends the recovery flow through the navigator.
        navigator.finishPasswordRecovery();
    }
}
