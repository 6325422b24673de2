/*
 * Connects the two buttons of ModuleSelectionFragmentExt's layout to onLockerClick and
 * onParentClick, and unbind removes both listeners. No fragment fields are filled, so the views
 * are kept here only so they can be detached later.
 */
package net.bratelor.lagoon2.fragments.register;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class ModuleSelectionFragmentExt_ViewBinding implements Unbinder {
  private ModuleSelectionFragmentExt target;

  private View viewLocker;

  private View viewParent;

  @UiThread
  public ModuleSelectionFragmentExt_ViewBinding(final ModuleSelectionFragmentExt target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_locker, "method 'onLockerClick'");
    viewLocker = view;
    // The debouncing listener ignores taps until the main thread re-enables it, so a quick double
    // tap logs and navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLockerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_parent, "method 'onParentClick'");
    viewParent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModuleSelectionFragmentExt target = this.target;
    // target is nulled just below, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewLocker.setOnClickListener(null);
    viewLocker = null;
    viewParent.setOnClickListener(null);
    viewParent = null;
  }
}
