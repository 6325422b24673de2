/*
 * Connects the continue button to PasswordRecoveryFragment.onContinueClick and disconnects it in
 * unbind(). The click goes through a DebouncingOnClickListener, which drops rapid repeat taps.
 */
package net.bratelor.library.fragments.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.R;

public class PasswordRecoveryFragment_ViewBinding implements Unbinder {
  private PasswordRecoveryFragment target;

  private View continueButton;

  public PasswordRecoveryFragment_ViewBinding(final PasswordRecoveryFragment target, View source) {
    this.target = target;

    View view;
    // Throws if btn_continue is not in the source view; the text names the method for that error.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    continueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onContinueClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener drops the anonymous class, which still holds the fragment.
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
