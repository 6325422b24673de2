/*
 * Shows the screen that follows a recovery request and calls the navigator's finish when continue
 * is tapped. It holds no view model and no data of its own.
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

public class PasswordRecoveryStatusFragment extends BaseBindingFragment {

    private LoginNavigator navigator;

    public static PasswordRecoveryStatusFragment newInstance(Bundle args) {

        PasswordRecoveryStatusFragment fragment = new PasswordRecoveryStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //Overrides

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built once in onCreate, and onContinueClick relies on it being set before any tap.
        navigator = new LoginNavigator(getActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_password_recovery_status, container, false);
    }

    //Actions

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {

        navigator.finish();
    }
}
