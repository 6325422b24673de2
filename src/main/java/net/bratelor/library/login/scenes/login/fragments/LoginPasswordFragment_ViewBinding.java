/*
 * Wires LoginPasswordFragment to its layout. The constructor looks up the password field,
 * description text, Continue button and forgot button in source, fills the three fragment fields,
 * and attaches listeners that call the fragment's handlers. unbind clears those fields and
 * listeners and throws if it is called a second time.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.login.R;

@SuppressLint("NonConstantResourceId")
public class LoginPasswordFragment_ViewBinding implements Unbinder {

  private LoginPasswordFragment target;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View btnContinueView;

  private View btnForgotView;

  @UiThread
  public LoginPasswordFragment_ViewBinding(final LoginPasswordFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing and names the field and methods from the
    // description string.
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onEditorActionPassword', and method 'onAfterTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Passes the action id and the key event straight through to onEditorActionPassword.
        return target.onEditorActionPassword(textView, actionId, event);
      }
    });
    // Stored so unbind can remove this exact watcher; afterTextChanged is the only callback that
    // does anything.
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    // Looked up and cast in one call, since no listener is attached to it.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
    // Only a click handler is bound here. The fragment has no field for this button, so only this
    // local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'onForgotClick'");
    btnForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and nulling the field first makes a repeated unbind fail at the check.
    LoginPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.tvDescription = null;
    target.btnContinue = null;

    ((TextView) etPasswordView).setOnEditorActionListener(null);
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;

    // Each listener is detached before the view reference is dropped, so the views no longer call
    // back into the fragment.
    btnForgotView.setOnClickListener(null);
    btnForgotView = null;
  }
}
