/*
 * Connects the status screen's continue button to onContinueClick through a debouncing listener,
 * so taps in quick succession are collapsed into one. unbind removes that listener again.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.login.R;

@SuppressWarnings("ALL")
public class PasswordRecoveryStatusFragment_ViewBinding implements Unbinder {

    private PasswordRecoveryStatusFragment fragment;
    private View continueButton;

    @UiThread
    public PasswordRecoveryStatusFragment_ViewBinding(PasswordRecoveryStatusFragment fragment, View source) {

        this.fragment = fragment;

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

        // Clearing the fragment first marks the binding as spent, and dropping the listener stops
        // the button from holding on to the fragment after unbind.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        fragment = null;

        continueButton.setOnClickListener(null);
        continueButton = null;
    }
}
