/*
 * Attaches a debounced click listener to the Continue button that calls onContinueClick. No
 * fragment fields are set, so unbind only clears the target and that listener, and it throws on a
 * second call.
 */
package net.bratelor.library.login.scenes.login.fragments;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.login.R;

@SuppressLint("NonConstantResourceId")
public class LoginStatusFragment_ViewBinding implements Unbinder {

  private LoginStatusFragment target;

  private View btnContinueView;

  @UiThread
  public LoginStatusFragment_ViewBinding(final LoginStatusFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no btn_continue and puts the description in the message.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    btnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the listener so a repeated call fails at the check above.
    target = null;

    btnContinueView.setOnClickListener(null);
    btnContinueView = null;
  }
}
