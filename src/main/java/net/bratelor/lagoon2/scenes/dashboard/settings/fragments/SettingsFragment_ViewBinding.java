/*
 * Connects SettingsFragment's annotated fields and click handlers to the views in its layout root.
 * The constructor looks up each id, casts the view to the field's type and stores it on the
 * target. For clickable ids it also sets a DebouncingOnClickListener that calls the matching
 * handler. Each view with a listener is kept in its own field so unbind can remove it. unbind sets
 * the target's view fields to null, clears every listener, and can succeed only once.
 */
package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private SettingsFragment target;

  /**
   * These nine fields exist only so unbind can remove the click listeners; the target's own fields
   * hold the typed views.
   */
  private View deviceAdminView;

  private View systemSettingsView;

  private View recentsView;

  private View hardBlockView;

  private View moduleXView;

  private View captureView;

  private View exitView;

  private View socialSettingsView;

  private View changePinView;

  /**
   * Must run on the UI thread with the inflated layout root as source; any id missing from it
   * makes the lookup throw, with the quoted description in the message.
   */
  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.tvDeviceAdminTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_admin_title, "field 'tvDeviceAdminTitle'", TextView.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.sw_device_admin, "field 'swDeviceAdmin' and method 'onDeviceAdminClick'");
    target.swDeviceAdmin = Utils.castView(view, R.id.sw_device_admin, "field 'swDeviceAdmin'", Switch.class);
    deviceAdminView = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceAdminClick(p0);
      }
    });
    target.tvSystemSettingsTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_settings_title, "field 'tvSystemSettingsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_system_settings, "field 'swSystemSettings' and method 'onSystemSettingsClick'");
    target.swSystemSettings = Utils.castView(view, R.id.sw_system_settings, "field 'swSystemSettings'", Switch.class);
    systemSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSystemSettingsClick(p0);
      }
    });
    target.tvRecentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_recents_title, "field 'tvRecentsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_recents, "field 'swRecents' and method 'onRecentsClick'");
    target.swRecents = Utils.castView(view, R.id.sw_recents, "field 'swRecents'", Switch.class);
    recentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecentsClick(p0);
      }
    });
    target.tvHardBlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_hard_block_title, "field 'tvHardBlockTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_hard_block, "field 'swHardBlock' and method 'onHardBlockClick'");
    target.swHardBlock = Utils.castView(view, R.id.sw_hard_block, "field 'swHardBlock'", Switch.class);
    hardBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHardBlockClick(p0);
      }
    });
    target.tvModuleXTitle = Utils.findRequiredViewAsType(source, R.id.tv_modulex_title, "field 'tvModuleXTitle'", TextView.class);
    target.tvModuleX = Utils.findRequiredViewAsType(source, R.id.tv_modulex, "field 'tvModuleX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modulex, "field 'btnModuleX' and method 'onModuleXClick'");
    target.btnModuleX = Utils.castView(view, R.id.btn_modulex, "field 'btnModuleX'", AppCompatButton.class);
    moduleXView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModuleXClick(p0);
      }
    });
    target.tvCaptureTitle = Utils.findRequiredViewAsType(source, R.id.tv_capture_title, "field 'tvCaptureTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onCaptureClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", AppCompatButton.class);
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCaptureClick(p0);
      }
    });
    target.llCapture = Utils.findRequiredViewAsType(source, R.id.ll_capture, "field 'llCapture'", LinearLayout.class);
    // The exit, social settings and change PIN buttons have a handler but no field, so only the
    // method is named and nothing is stored on the target.
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_social_settings, "method 'onSocialSettingsClick'");
    socialSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSocialSettingsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pin, "method 'onChangePinClick'");
    changePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePinClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind throws here instead of failing later on the listener views, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the bindings count as released from this point on.
    this.target = null;

    // After this, any fragment code that reads these fields gets null, for example a refreshViews
    // call after the view is gone.
    target.tvDeviceAdminTitle = null;
    target.swDeviceAdmin = null;
    target.tvSystemSettingsTitle = null;
    target.swSystemSettings = null;
    target.tvRecentsTitle = null;
    target.swRecents = null;
    target.tvHardBlockTitle = null;
    target.swHardBlock = null;
    target.tvModuleXTitle = null;
    target.tvModuleX = null;
    target.btnModuleX = null;
    target.tvCaptureTitle = null;
    target.btnCapture = null;
    target.llCapture = null;

    // Removing each listener drops the anonymous classes that hold the fragment, so the views no
    // longer reach it.
    deviceAdminView.setOnClickListener(null);
    deviceAdminView = null;
    systemSettingsView.setOnClickListener(null);
    systemSettingsView = null;
    recentsView.setOnClickListener(null);
    recentsView = null;
    hardBlockView.setOnClickListener(null);
    hardBlockView = null;
    moduleXView.setOnClickListener(null);
    moduleXView = null;
    captureView.setOnClickListener(null);
    captureView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    socialSettingsView.setOnClickListener(null);
    socialSettingsView = null;
    changePinView.setOnClickListener(null);
    changePinView = null;
  }
}
