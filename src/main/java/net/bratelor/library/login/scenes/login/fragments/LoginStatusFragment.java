/*
 * Screen opened by showLoginStatus from the e-mail step. It shows its layout, has no view model,
 * and its Continue button calls LoginNavigator.finish.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.login.LoginNavigator;

public class LoginStatusFragment extends BaseBindingFragment {

    // -------------------------------------------
    // Properties
    // -------------------------------------------

    private LoginNavigator navigator;

    // -------------------------------------------
    // Object
    // -------------------------------------------

    public static LoginStatusFragment newInstance(Bundle args) {
        LoginStatusFragment fragment = new LoginStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // -------------------------------------------
    // Fragment
    // -------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than at construction, because requireActivity throws until
        // the fragment is attached.
        navigator = new LoginNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_login_status, parent, false);
    }

    // -------------------------------------------
    // Interaction
    // -------------------------------------------

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // No input is read or checked before finishing.
        navigator.finish();
    }

}
