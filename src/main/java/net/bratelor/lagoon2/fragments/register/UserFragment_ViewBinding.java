/*
 * Connects UserFragment's annotated fields and handlers to its inflated layout. The constructor
 * looks up each view by id and assigns it into the fragment. It attaches an editor-action listener
 * and a TextWatcher to each of the three text fields, plus a debounced click listener on the
 * continue button. unbind undoes the same steps using the stored views and watcher instances. It
 * may run only once, because a second call throws IllegalStateException.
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

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null marks that bindings are already cleared.
     */
    private UserFragment target;

    /**
     * Views and watchers are kept so that unbind can detach exactly the listener instances that
     * were added.
     */
    private View viewFirstName;
    private TextWatcher firstNameTextWatcher;
    private View viewLastName;
    private TextWatcher lastNameTextWatcher;
    private View viewEmail;
    private TextWatcher emailTextWatcher;
    private View viewContinue;

    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout, and the description
        // string names the affected field and methods in that error.
        view = Utils.findRequiredView(source, R.id.et_first_name, "field 'etFirstName', method 'onEditorActionFirstName', and method 'onAfterTextChanged'");
        // castView checks that the found view really is an EditText before it is assigned into the
        // fragment's field.
        target.etFirstName = Utils.castView(view, R.id.et_first_name, "field 'etFirstName'", EditText.class);
        viewFirstName = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The KeyEvent is dropped; the fragment's boolean result decides whether the
                // action counts as handled.
                return target.onEditorActionFirstName(v, actionId);
            }
        });
        // Only afterTextChanged forwards to the fragment; the other two callbacks are empty to
        // match the AFTER_TEXT_CHANGED binding.
        firstNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three watchers call the same fragment method, so editing any field
                // recomputes the continue button state.
                target.onAfterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(firstNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_last_name, "field 'etLastName', method 'onEditorActionLastName', and method 'onAfterTextChanged'");
        target.etLastName = Utils.castView(view, R.id.et_last_name, "field 'etLastName'", EditText.class);
        viewLastName = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onEditorActionLastName(v, actionId);
            }
        });
        lastNameTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(lastNameTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail', method 'onEditorActionEmail', and method 'onAfterTextChanged'");
        target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", EditText.class);
        viewEmail = view;
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return target.onEditorActionEmail(v, actionId);
            }
        });
        emailTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(emailTextWatcher);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
        viewContinue = view;
        // The debouncing listener ignores repeat clicks that arrive in quick succession, so a
        // double tap does not open the next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local lets this.target be nulled before cleanup, so any later unbind call
        // sees null and throws.
        UserFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields stops it from holding references to views that are
        // being torn down.
        target.etFirstName = null;
        target.etLastName = null;
        target.etEmail = null;
        target.btnContinue = null;

        ((TextView) viewFirstName).setOnEditorActionListener(null);
        ((TextView) viewFirstName).removeTextChangedListener(firstNameTextWatcher);
        // removeTextChangedListener needs the same instance that was added, which is why each
        // watcher was stored.
        firstNameTextWatcher = null;
        viewFirstName = null;
        ((TextView) viewLastName).setOnEditorActionListener(null);
        ((TextView) viewLastName).removeTextChangedListener(lastNameTextWatcher);
        lastNameTextWatcher = null;
        viewLastName = null;
        ((TextView) viewEmail).setOnEditorActionListener(null);
        ((TextView) viewEmail).removeTextChangedListener(emailTextWatcher);
        emailTextWatcher = null;
        viewEmail = null;
        // The button only had a click listener, so clearing that is all it needs.
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}
