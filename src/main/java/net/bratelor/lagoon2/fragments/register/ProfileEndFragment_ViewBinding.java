/*
 * Connects the continue button in ProfileEndFragment's layout to its onContinueClick handler, and
 * removes that connection again on unbind.
 */
package net.bratelor.lagoon2.fragments.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class ProfileEndFragment_ViewBinding implements Unbinder {
  private ProfileEndFragment target;

  private View viewContinue;

  public ProfileEndFragment_ViewBinding(final ProfileEndFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the handler if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
