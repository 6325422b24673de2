package net.bratelor.library.login.scenes.login.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.library.login.R;

/**
 * Binds the two module buttons to the fragment's click methods. unbind() must run once per
 * instance.
 */
public class ModuleSelectionFragment_ViewBinding implements Unbinder {
  private ModuleSelectionFragment target;

  private View lockerButton;

  private View parentButton;

  public ModuleSelectionFragment_ViewBinding(final ModuleSelectionFragment target, View source) {
    this.target = target;

    View view;
    // A layout without btn_locker fails here, and the error names the method in this string.
    view = Utils.findRequiredView(source, R.id.btn_locker, "method 'onLockerClick'");
    lockerButton = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap starts one navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLockerClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_parent, "method 'onParentClick'");
    parentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onParentClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is rejected instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listeners hold the constructor's target, not the field, so clearing the field alone
    // would not stop clicks from reaching the fragment.
    lockerButton.setOnClickListener(null);
    lockerButton = null;
    parentButton.setOnClickListener(null);
    parentButton = null;
  }
}
