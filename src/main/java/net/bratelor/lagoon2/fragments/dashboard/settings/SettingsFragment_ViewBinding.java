package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.bratelor.lagoon2.R;

/**
 * Binds the fragment's view fields and click handlers to views in the inflated layout, and
 * releases them in unbind().
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Click targets are kept separately from the fragment's fields because several of them (exit,
   * social settings, change PIN, switch module) have no field there. unbind() still needs them to
   * remove listeners.
   */
  private View viewDeviceAdmin;

  private View viewSystemSettings;

  private View viewRecents;

  private View viewHardBlock;

  private View viewModuleX;

  private View viewCapture;

  private View viewExit;

  private View viewSocialSettings;

  private View viewChangePin;

  private View viewSwitchModule;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    // A findRequired call fails with the quoted field or method description if the id is missing
    // from the layout. Every id here must therefore exist in the layout.
    target.tvDeviceAdminTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_admin_title, "field 'tvDeviceAdminTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sw_device_admin, "field 'swDeviceAdmin' and method 'onDeviceAdminClick'");
    // The found view is cast to the declared field type. A layout element of another type fails
    // here, not later on use.
    target.swDeviceAdmin = Utils.castView(view, R.id.sw_device_admin, "field 'swDeviceAdmin'", Switch.class);
    viewDeviceAdmin = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has
    // finished. This keeps a double tap from toggling a setting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDeviceAdminClick(clickedView);
      }
    });
    target.tvSystemSettingsTitle = Utils.findRequiredViewAsType(source, R.id.tv_system_settings_title, "field 'tvSystemSettingsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_system_settings, "field 'swSystemSettings' and method 'onSystemSettingsClick'");
    target.swSystemSettings = Utils.castView(view, R.id.sw_system_settings, "field 'swSystemSettings'", Switch.class);
    viewSystemSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSystemSettingsClick(clickedView);
      }
    });
    target.tvRecentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_recents_title, "field 'tvRecentsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_recents, "field 'swRecents' and method 'onRecentsClick'");
    target.swRecents = Utils.castView(view, R.id.sw_recents, "field 'swRecents'", Switch.class);
    viewRecents = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onRecentsClick(clickedView);
      }
    });
    target.tvHardBlockTitle = Utils.findRequiredViewAsType(source, R.id.tv_hard_block_title, "field 'tvHardBlockTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_hard_block, "field 'swHardBlock' and method 'onHardBlockClick'");
    target.swHardBlock = Utils.castView(view, R.id.sw_hard_block, "field 'swHardBlock'", Switch.class);
    viewHardBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHardBlockClick(clickedView);
      }
    });
    target.tvModuleXTitle = Utils.findRequiredViewAsType(source, R.id.tv_modulex_title, "field 'tvModuleXTitle'", TextView.class);
    target.tvModuleX = Utils.findRequiredViewAsType(source, R.id.tv_modulex, "field 'tvModuleX'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_modulex, "field 'btnModuleX' and method 'onModuleXClick'");
    target.btnModuleX = Utils.castView(view, R.id.btn_modulex, "field 'btnModuleX'", AppCompatButton.class);
    viewModuleX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onModuleXClick(clickedView);
      }
    });
    target.tvCaptureTitle = Utils.findRequiredViewAsType(source, R.id.tv_capture_title, "field 'tvCaptureTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onCaptureClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", AppCompatButton.class);
    viewCapture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCaptureClick(clickedView);
      }
    });
    target.llCapture = Utils.findRequiredViewAsType(source, R.id.ll_capture, "field 'llCapture'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExitClick'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onExitClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_social_settings, "method 'onSocialSettingsClick'");
    viewSocialSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSocialSettingsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_pin, "method 'onChangePinClick'");
    viewChangePin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onChangePinClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_switch_module, "method 'onSwitchModuleClick'");
    viewSwitchModule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSwitchModuleClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Unbinding twice is an error: the first call clears target, and the second call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is gone.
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

    // Listeners are removed so the views no longer keep the fragment reachable through the handler
    // closures.
    viewDeviceAdmin.setOnClickListener(null);
    viewDeviceAdmin = null;
    viewSystemSettings.setOnClickListener(null);
    viewSystemSettings = null;
    viewRecents.setOnClickListener(null);
    viewRecents = null;
    viewHardBlock.setOnClickListener(null);
    viewHardBlock = null;
    viewModuleX.setOnClickListener(null);
    viewModuleX = null;
    viewCapture.setOnClickListener(null);
    viewCapture = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewSocialSettings.setOnClickListener(null);
    viewSocialSettings = null;
    viewChangePin.setOnClickListener(null);
    viewChangePin = null;
    viewSwitchModule.setOnClickListener(null);
    viewSwitchModule = null;
  }
}
