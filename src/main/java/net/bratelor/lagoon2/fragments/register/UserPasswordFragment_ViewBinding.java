/*
 * Connects UserPasswordFragment's annotated fields and handlers to its inflated layout. The
 * constructor looks up each view by id and assigns the two password fields and the continue button
 * into the fragment. It wires editor actions and TextWatchers that forward edits to the fragment,
 * and debounced click listeners for continue, terms and policy. unbind clears the fragment's
 * fields and detaches every stored listener. It may run only once, because a second call throws
 * IllegalStateException.
 */
package net.bratelor.lagoon2.fragments.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class UserPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means bindings were already cleared.
     */
    private UserPasswordFragment target;

    /**
     * Views and watchers are kept so that unbind can remove the exact listener instances that were
     * added.
     */
    private View viewPassword;
    private TextWatcher passwordTextWatcher;
    private View viewPasswordRepeat;
    private TextWatcher passwordRepeatTextWatcher;
    private View viewContinue;
    private View viewTerms;
    private View viewPolicy;

    public UserPasswordFragment_ViewBinding(final UserPasswordFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, naming the field and methods in the error.
        view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onEditorActionPassword', and method 'onAfterTextChanged'");
        // castView verifies the view type before the fragment field receives it.
        target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
        viewPassword = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The KeyEvent is dropped; the fragment's return value decides whether the action
                // is consumed.
                return target.onEditorActionPassword(v, actionId);
            }
        });
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED binding; the other
        // callbacks are empty.
        passwordTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.onAfterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_password_repeat, "field 'etPasswordRepeat', method 'onEditorActionPasswordRepeat', and method 'onAfterTextChanged'");
        target.etPasswordRepeat = Utils.castView(view, R.id.et_password_repeat, "field 'etPasswordRepeat'", EditText.class);
        viewPasswordRepeat = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onEditorActionPasswordRepeat(v, actionId);
            }
        });
        passwordRepeatTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers call the same method, so editing either field recomputes the
                // continue button state.
                target.onAfterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(passwordRepeatTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        viewContinue = view;
        // The debouncing listener drops repeat clicks in quick succession, so a double tap does
        // not post two account requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick(v);
            }
        });
        // Terms and policy buttons are bound only for clicks, so the fragment receives no field
        // for them, but they are still required in the layout.
        view = Utils.findRequiredView(source, R.id.btn_terms, "method 'onTermsClick'");
        viewTerms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_policy, "method 'onPrivacyClick'");
        viewPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and then nulled, so any later unbind call throws.
        UserPasswordFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment no longer references views that are being destroyed.
        target.etPassword = null;
        target.etPasswordRepeat = null;
        target.btnContinue = null;

        ((TextView) viewPassword).setOnEditorActionListener(null);
        ((TextView) viewPassword).removeTextChangedListener(passwordTextWatcher);
        passwordTextWatcher = null;
        viewPassword = null;
        ((TextView) viewPasswordRepeat).setOnEditorActionListener(null);
        ((TextView) viewPasswordRepeat).removeTextChangedListener(passwordRepeatTextWatcher);
        passwordRepeatTextWatcher = null;
        viewPasswordRepeat = null;
        // Buttons only had click listeners, so clearing those completes their cleanup.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewTerms.setOnClickListener(null);
        viewTerms = null;
        viewPolicy.setOnClickListener(null);
        viewPolicy = null;
    }
}
