/*
 * Wires the btn_continue view found in the source hierarchy to the target fragment's
 * onContinueClick through a debouncing click listener. unbind later detaches that listener and
 * drops both references, and it may run only once per binding.
 */
package net.bratelor.library.fragments.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.R;

public class LoginStatusFragment_ViewBinding implements Unbinder {
  private LoginStatusFragment target;

  private View viewBtnContinue;

  public LoginStatusFragment_ViewBinding(final LoginStatusFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled first, so a second unbind call fails here before touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
