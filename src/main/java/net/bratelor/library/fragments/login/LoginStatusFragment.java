/*
 * Shows a static login status layout whose continue button ends the login flow through
 * LoginNavigator.finishLogin(); it uses neither a view model nor the event bus.
 */
package net.bratelor.library.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import net.bratelor.library.R;
import net.bratelor.library.scenes.login.LoginNavigator;

public class LoginStatusFragment extends LoginBaseFragment {

    private LoginNavigator navigator;
    /**
     * Set to true when the view comes from saved state and reset to false in m().
     */
    private boolean restored;

    public static LoginStatusFragment newInstance(Bundle args) {
        LoginStatusFragment fragment = new LoginStatusFragment();
        fragment.g(args);
        return fragment;
    }

    @Override
    public void a(@Nullable Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // The navigator is created from v() here, so it exists before any click can reach
        // onContinueClick.
        this.navigator = new LoginNavigator(this.v());
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_login_status, container, false);
    }

    @Override
    public void a(View view, @Nullable Bundle savedInstanceState) {
        super.a(view, savedInstanceState);

        if (savedInstanceState != null) {
            this.restored = true;
        }
    }

    @Override
    public void m() {
        super.m();
        if (this.restored) {
            this.restored = false;
        }
    }

    /**
     * Bound to btn_continue by this fragment's generated binding, like the other login screens.
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        navigator.finishLogin();
    }

}
