/*
 * Binds LoginPasswordFragment's password field, description and buttons for Butter Knife. The
 * constructor finds each required view, assigns fields on the fragment and forwards editor
 * actions, text changes and clicks on continue and forgot to the fragment's methods. Every view
 * that got a listener is held here so unbind() can detach it and clear the fragment's fields;
 * calling unbind() twice throws.
 */
package net.bratelor.library.fragments.login;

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

import net.bratelor.library.R;

public class LoginPasswordFragment_ViewBinding implements Unbinder {
  private LoginPasswordFragment target;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View btnContinueView;

  /**
   * The forgot button has no field on the fragment, so this reference is the only one unbind() can
   * use to remove its listener.
   */
  private View btnForgotView;

  @UiThread
  public LoginPasswordFragment_ViewBinding(final LoginPasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword', method 'onEditorActionPassword', and method 'onAfterTextChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    etPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Unlike the email binding, the KeyEvent is passed on because onEditorActionPassword
        // accepts it.
        return target.onEditorActionPassword(p0, p1, p2);
      }
    });
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback on
    // onAfterTextChanged.
    etPasswordTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAfterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPasswordTextWatcher);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // Debounced so a quick double tap does not post two LoginRequest events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick(p0);
      }
    });
    // Looked up only to attach the click handler; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_forgot, "method 'onForgotClick'");
    btnForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginPasswordFragment target = this.target;
    // Throws if the binding has already been cleared by an earlier unbind().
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
    btnForgotView.setOnClickListener(null);
    btnForgotView = null;
  }
}
