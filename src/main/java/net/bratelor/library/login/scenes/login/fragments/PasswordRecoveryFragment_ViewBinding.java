/*
 * Links the recovery screen's continue button to onContinueClick and removes that link on unbind.
 * The constructor runs on the UI thread against the inflated view.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.login.R;

@SuppressWarnings("ALL")
public class PasswordRecoveryFragment_ViewBinding implements Unbinder {

    private PasswordRecoveryFragment fragment;
    private View continueButton;

    @UiThread
    public PasswordRecoveryFragment_ViewBinding(PasswordRecoveryFragment fragment, View source) {

        this.fragment = fragment;

        // Throws if the layout has no btn_continue, and the message names the method that needed
        // it.
        continueButton = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onContinueClick(view);
            }
        });
    }

    @Override
    public void unbind() {

        // A second unbind fails instead of passing silently.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        fragment = null;

        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
