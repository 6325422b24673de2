package net.bratelor.lagoon2.fragments.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.dashboard.settings.AdminSettingsFragment_ViewBinding;

/**
 * Adds the subclass click wiring on top of the base binding. Setting a listener replaces any
 * listener already on the same button.
 */
public class AdminSettingsFragmentExt_ViewBinding extends AdminSettingsFragment_ViewBinding {
  private AdminSettingsFragmentExt target;

  private View skipView;

  private View continueView;

  public AdminSettingsFragmentExt_ViewBinding(final AdminSettingsFragmentExt target, View source) {
    // The base binding runs first, so the listeners set below are the ones left on btn_skip and
    // btn_continue.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_skip, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    skipView.setOnClickListener(null);
    skipView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    // Subclass listeners and target are cleared before delegating, and a second unbind throws here
    // before reaching the base.
    super.unbind();
  }
}
