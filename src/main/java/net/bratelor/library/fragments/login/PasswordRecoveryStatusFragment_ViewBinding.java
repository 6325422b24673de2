/*
 * Routes taps on btn_continue to PasswordRecoveryStatusFragment.onContinueClick and undoes this in
 * unbind(). A DebouncingOnClickListener is used, so rapid repeated taps do not each trigger the
 * handler.
 */
package net.bratelor.library.fragments.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.R;

public class PasswordRecoveryStatusFragment_ViewBinding implements Unbinder {
  private PasswordRecoveryStatusFragment target;

  private View continueButton;

  public PasswordRecoveryStatusFragment_ViewBinding(final PasswordRecoveryStatusFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming onContinueClick if the id is missing from
    // source.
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
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener releases the captured fragment reference.
    continueButton.setOnClickListener(null);
    continueButton = null;
  }
}
