/*
 * Binds LoginFragment's email field and continue button for Butter Knife. The constructor finds
 * each required view, assigns it to the fragment and forwards the field's editor actions and text
 * changes and the button's clicks to the fragment's annotated methods. The listened-to views and
 * the watcher are held here so unbind() can detach them and clear the fragment's fields; a second
 * unbind() throws.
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

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * Held so unbind() can remove both the editor listener and the watcher from this field.
   */
  private View etEmailView;

  private TextWatcher etEmailTextWatcher;

  private View btnContinueView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail', method 'onEditorActionEmail', and method 'onAfterTextChanged'");
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", EditText.class);
    etEmailView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The KeyEvent is dropped because onEditorActionEmail takes only the view and action id;
        // the fragment's return value decides whether the action is consumed.
        return target.onEditorActionEmail(p0, p1);
      }
    });
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback on
    // onAfterTextChanged.
    etEmailTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(etEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onContinueClick'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView = view;
    // Debounced so a fast double tap does not post two EmailVerifyRequest events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Throws if unbind() runs a second time for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.btnContinue = null;

    ((TextView) etEmailView).setOnEditorActionListener(null);
    ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
    etEmailTextWatcher = null;
    etEmailView = null;
    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
