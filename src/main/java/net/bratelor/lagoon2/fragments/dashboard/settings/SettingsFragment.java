package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.LagoonApplication;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.BaseFragment;
import net.bratelor.lagoon2.receivers.LagoonAdminReceiver;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsViewModel;
import net.bratelor.lagoon2.utils.admin.AdminUtils;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.locker.events.ModulesRequestEvent;
import net.bratelor.library.api.locker.models.Module;
import net.bratelor.library.api.locker.wrappers.ExtensionModulesWrapper;
import net.bratelor.library.fragments.dialogs.ConfirmDialogFragment;
import net.bratelor.library.utils.common.AnalyticsEvents;
import net.bratelor.library.utils.common.CollectionUtils;
import net.bratelor.library.utils.common.ColorUtils;
import net.bratelor.library.utils.common.ErrorLogger;
import net.bratelor.screentracker.ScreenTrackerUtils;

/**
 * Settings screen for the switches and actions shown to the user. Every switch reads from and
 * writes to AppSettings, then redraws through updateSettingsViews, so the views always reflect the
 * stored flags rather than their own toggle state.
 */
public class SettingsFragment extends BaseFragment implements ConfirmDialogFragment.ConfirmDialogListener {
    @BindView(R.id.tv_device_admin_title)
    TextView tvDeviceAdminTitle;

    @BindView(R.id.sw_device_admin)
    Switch swDeviceAdmin;

    @BindView(R.id.tv_system_settings_title)
    TextView tvSystemSettingsTitle;

    @BindView(R.id.sw_system_settings)
    Switch swSystemSettings;

    @BindView(R.id.tv_recents_title)
    TextView tvRecentsTitle;

    @BindView(R.id.sw_recents)
    Switch swRecents;

    @BindView(R.id.tv_hard_block_title)
    TextView tvHardBlockTitle;

    @BindView(R.id.sw_hard_block)
    Switch swHardBlock;

    @BindView(R.id.tv_modulex_title)
    TextView tvModuleXTitle;

    @BindView(R.id.tv_modulex)
    TextView tvModuleX;

    @BindView(R.id.btn_modulex)
    AppCompatButton btnModuleX;

    @BindView(R.id.tv_capture_title)
    TextView tvCaptureTitle;

    @BindView(R.id.btn_capture)
    AppCompatButton btnCapture;

    @BindView(R.id.ll_capture)
    LinearLayout llCapture;

    private SettingsViewModel viewModel;

    private SettingsNavigator settingsActions;

    /**
     * Set when views are rebuilt from saved state, so that the next m() call skips one reload.
     */
    private boolean restoringState;

    /**
     * Cleared in K_() and set only when the module list arrives. isReady() reports it, and the
     * progress indicator is hidden only once it is true.
     */
    private boolean modulesLoaded;

    public static SettingsFragment newInstance(Bundle extras) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.g(extras);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        viewModel = ViewModelProviders.of(v()).get(SettingsViewModel.class);
        settingsActions = new SettingsNavigator(v());
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_settings, viewGroup, false);
    }

    @Override
    public void a(View v, Bundle savedInstanceState) {
        super.a(v, savedInstanceState);
        // A confirm dialog from before the restore is looked up by its tag and handed to h(), so
        // this fragment does not start a second one.
        if(savedInstanceState != null) {
            ConfirmDialogFragment fragment = (ConfirmDialogFragment) B().a("ConfirmDialogFragment");
            if(fragment != null) {
                fragment.h();
            }
            restoringState = true;
        }
    }

    @Override
    public void m() {
        super.m();
        // Registration comes before refreshData so this fragment is already subscribed when the
        // modules request goes out. It must stay paired with the unregister in n().
        ApiEventBus.getInstance().register(this);
        // the first resume after a state restore does not reload
        if(restoringState) {
            restoringState = false;
        } else {
            refreshData();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // The progress indicator stays up until onExtensionModulesLoaded runs refreshIfLoaded.
        showProgress(true);
        ApiEventBus.getInstance().post(new ModulesRequestEvent());
    }

    @Override
    public void c_() {
        super.c_();
        updateSettingsViews();
    }

    @Override
    public void n() {
        super.n();
        ApiEventBus.getInstance().unregister(this);
    }

    @Override
    public void K_() {
        // Reset before super so that a recreated view waits for a fresh module list before
        // isReady() reports true.
        modulesLoaded = false;
        super.K_();
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        // Only the result for request 203 is handled here. Other request codes pass through
        // untouched.
        if (requestCode == 203) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result clears the pending update, stores status -1 and marks the
                // module installed before redrawing.
                viewModel.setUpdateAvailable(false);
                AppSettings.INSTANCE.setModuleXStatus(-1);
                AppSettings.INSTANCE.setModuleXInstalled(true);
                updateSettingsViews();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                updateSettingsViews();
            } else {
                // Any result other than OK or CANCELED leaves the settings unchanged and shows a
                // generic error.
                Toast.makeText(v(), b(R.string.internal_unknown_exception), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Rebuilds every row from the stored flags. Each row pairs switch text with a title in accent
     * colour (on) or status colour (off).
     */
    private void updateSettingsViews() {
        Resources res = y();

        if (AppSettings.INSTANCE.isDeviceAdminEnabled()) {
            swDeviceAdmin.setChecked(true);
            swDeviceAdmin.setText(R.string.settings_description_device_admin_disable);
            tvDeviceAdminTitle.setText(R.string.settings_title_device_admin_disable);
            tvDeviceAdminTitle.setTextColor(ColorUtils.getAccentColor(v()));
        } else {
            swDeviceAdmin.setChecked(false);
            swDeviceAdmin.setText(R.string.settings_description_device_admin_enable);
            tvDeviceAdminTitle.setText(R.string.settings_title_device_admin_enable);
            tvDeviceAdminTitle.setTextColor(res.getColor(R.color.status_text_color));
        }

        if (AppSettings.INSTANCE.isSystemSettingsBlocked()) {
            swSystemSettings.setChecked(true);
            swSystemSettings.setText(R.string.settings_description_system_settings_disable);
            tvSystemSettingsTitle.setText(R.string.settings_title_system_settings_disable);
            tvSystemSettingsTitle.setTextColor(ColorUtils.getAccentColor(v()));
        } else {
            swSystemSettings.setChecked(false);
            swSystemSettings.setText(R.string.settings_description_system_settings_enable);
            tvSystemSettingsTitle.setText(R.string.settings_title_system_settings_enable);
            tvSystemSettingsTitle.setTextColor(res.getColor(R.color.status_text_color));
        }

        if (AppSettings.INSTANCE.isRecentsBlocked()) {
            swRecents.setChecked(true);
            swRecents.setText(R.string.settings_description_recents_disable);
            tvRecentsTitle.setText(R.string.settings_title_recents_disable);
            tvRecentsTitle.setTextColor(ColorUtils.getAccentColor(v()));
        } else {
            swRecents.setChecked(false);
            swRecents.setText(R.string.settings_description_recents_enable);
            tvRecentsTitle.setText(R.string.settings_title_recents_enable);
            tvRecentsTitle.setTextColor(res.getColor(R.color.status_text_color));
        }

        if (AppSettings.INSTANCE.isHardBlockEnabled()) {
            swHardBlock.setChecked(true);
            swHardBlock.setText(R.string.settings_description_hard_block_disable);
            tvHardBlockTitle.setText(R.string.settings_title_hard_block_disable);
            tvHardBlockTitle.setTextColor(ColorUtils.getAccentColor(v()));
        } else {
            swHardBlock.setChecked(false);
            swHardBlock.setText(R.string.settings_description_hard_block_enable);
            tvHardBlockTitle.setText(R.string.settings_title_hard_block_enable);
            tvHardBlockTitle.setTextColor(res.getColor(R.color.status_text_color));
        }

        // There are three states, and the order matters because "installed" holds for both of the
        // first two. Installed with an update shows the update action. Installed without one shows
        // a red disable action. Anything else shows the enable action.
        if (AppSettings.INSTANCE.isModuleXInstalled() && viewModel.isUpdateAvailable()) {
            tvModuleXTitle.setText(R.string.settings_title_modulex_disable);
            tvModuleXTitle.setTextColor(ColorUtils.getAccentColor(v()));
            tvModuleX.setText(R.string.settings_description_modulex_update);
            btnModuleX.setText(R.string.settings_action_modulex_update);
            btnModuleX.setTextColor(res.getColor(R.color.btn_primary));
        } else if (AppSettings.INSTANCE.isModuleXInstalled()) {
            tvModuleXTitle.setText(b(R.string.settings_title_modulex_disable));
            tvModuleXTitle.setTextColor(ColorUtils.getAccentColor(v()));
            tvModuleX.setText(R.string.settings_description_modulex_disable);
            btnModuleX.setText(R.string.settings_action_modulex_disable);
            btnModuleX.setTextColor(res.getColor(R.color.btn_red));
        } else {
            tvModuleXTitle.setText(b(R.string.settings_title_modulex_enable));
            tvModuleXTitle.setTextColor(res.getColor(R.color.status_text_color));
            tvModuleX.setText(b(R.string.settings_description_modulex_enable));
            btnModuleX.setText(R.string.settings_action_modulex_enable);
            btnModuleX.setTextColor(res.getColor(R.color.status_text_color));
        }

        // capture settings are only shown from Lollipop on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            tvCaptureTitle.setVisibility(View.GONE);
            llCapture.setVisibility(View.GONE);
        } else {
            tvCaptureTitle.setVisibility(View.VISIBLE);
            llCapture.setVisibility(View.VISIBLE);
            // The row shows "enable" if capture is either switched off in settings or not granted.
            // Only both conditions together show the active (disable) state.
            if (AppSettings.INSTANCE.isCaptureDisabled() || !ScreenTrackerUtils.isCaptureGranted()) {
                tvCaptureTitle.setText(b(R.string.settings_title_capture_enable));
                tvCaptureTitle.setTextColor(res.getColor(R.color.status_text_color));
                btnCapture.setText(R.string.settings_action_capture_enable);
                btnCapture.setTextColor(res.getColor(R.color.status_text_color));
            } else {
                tvCaptureTitle.setText(b(R.string.settings_title_capture_disable));
                tvCaptureTitle.setTextColor(ColorUtils.getAccentColor(v()));
                btnCapture.setText(R.string.settings_action_capture_disable);
                btnCapture.setTextColor(res.getColor(R.color.btn_red));
            }
        }

    }


    @OnClick(R.id.btn_exit)
    public void onExitClick(View v) {
        settingsActions.showConfirmDialog(this, b(R.string.navigation_item_exit_confirm), true);
    }

    @OnClick(R.id.sw_device_admin)
    public void onDeviceAdminClick(View v) {
        // Turning off always succeeds locally: the admin is disabled and the flag cleared at once.
        if (AppSettings.INSTANCE.isDeviceAdminEnabled()) {
            LagoonAdminReceiver.disableAdmin(v());
            AppSettings.INSTANCE.setDeviceAdminEnabled(false);
            updateSettingsViews();
            return;
        }

        // Turning on without an active admin opens the admin screen, and the flag stays off here.
        // The flag is set directly only when the admin is already active.
        if (!LagoonAdminReceiver.isAdminActive2(v())) {
            settingsActions.openDeviceAdmin(null, true);
            return;
        }
        AppSettings.INSTANCE.setDeviceAdminEnabled(true);
        updateSettingsViews();
    }

    @OnClick(R.id.sw_system_settings)
    public void onSystemSettingsClick(View v) {
        AppSettings.INSTANCE.setSystemSettingsBlocked(!AppSettings.INSTANCE.isSystemSettingsBlocked());
        updateSettingsViews();
    }

    @OnClick(R.id.sw_recents)
    public void onRecentsClick(View v) {
        AppSettings.INSTANCE.setRecentsBlocked(!AppSettings.INSTANCE.isRecentsBlocked());
        updateSettingsViews();
    }

    @OnClick(R.id.btn_social_settings)
    public void onSocialSettingsClick(View v) {
        settingsActions.openSocialSettings(null, true);
    }

    @OnClick(R.id.btn_modulex)
    public void onModuleXClick(View v) {
        // Branches mirror updateSettingsViews so the button acts as its label says. The update
        // case must be tested before the plain installed case.
        if(AppSettings.INSTANCE.isModuleXInstalled() && viewModel.isUpdateAvailable()) {
            settingsActions.openModuleX(null, true);
        } else if(AppSettings.INSTANCE.isModuleXInstalled()) {
            settingsActions.disableModule("net.bratelor.modulex");
        } else {
            settingsActions.openModuleX(null, true);
        }
    }

    @OnClick(R.id.btn_capture)
    public void onCaptureClick(View v) {
        // This only ever disables capture, and only from the active state. Any other state,
        // including a missing grant, opens the capture flow instead.
        if(!AppSettings.INSTANCE.isCaptureDisabled() && ScreenTrackerUtils.isCaptureGranted()) {
            AppSettings.INSTANCE.setCaptureDisabled(true);
            updateSettingsViews();
        } else {
            settingsActions.openCapture(null, true);
        }
    }

    @OnClick(R.id.btn_change_pin)
    public void onChangePinClick(View v) {
        settingsActions.openChangePin();
    }

    @OnClick(R.id.btn_switch_module)
    public void onSwitchModuleClick(View v) {
        // The switch is tracked and the admin removed before navigation hands over to the other
        // module.
        AnalyticsEvents.trackModuleSwitch(((LagoonApplication) v().getApplication()).getDefaultFirebaseTracker(), "locker");
        AdminUtils.removeAdmin(v());
        settingsActions.switchModule(viewModel.getModuleType(), viewModel.getModuleData());
    }

    @OnClick(R.id.sw_hard_block)
    public void onHardBlockClick(View v) {
        AppSettings.INSTANCE.setHardBlockEnabled(!AppSettings.INSTANCE.isHardBlockEnabled());
        updateSettingsViews();
    }

    @Override
    public void onExitConfirmed() {
        ErrorLogger.log("SettingsFragment", "User wants to exit");
        AnalyticsEvents.trackExit(((LagoonApplication) v().getApplication()).getDefaultFirebaseTracker(), "locker");
        // The admin is removed before exit, in the same order as the module switch.
        AdminUtils.removeAdmin(v());
        settingsActions.exit();
    }

    @Override
    public boolean isReady() {
        return modulesLoaded;
    }

    private void refreshIfLoaded() {
        if(isReady()) {
            updateSettingsViews();
            showProgress(false);
        }
    }

    @Subscribe
    public void onExtensionModulesLoaded(ExtensionModulesWrapper wrapper) {
        // Set before any checks, so refreshIfLoaded below always redraws and hides progress, even
        // when the update check is skipped.
        modulesLoaded = true;
        // check for our update status
        if(AppSettings.INSTANCE.isModuleXInstalled()) {
            //go through updates, check if any newer one is available
            List<Module> updates = new ArrayList<>(wrapper.modules);
            // This relies on Module's natural order. After reversing, index 0 holds the greatest
            // element by that order.
            Collections.sort(updates, Collections.reverseOrder());
            // With an empty list the update flag keeps its previous value.
            if(!CollectionUtils.isEmpty(updates)) {
                //current latest
                String latest = updates.get(0).version;
                //our current
                int current = AppSettings.INSTANCE.getModuleXVersion();
                int latestCode = 0;
                try {
                    // A non-numeric version becomes 0, which counts as newer only if the stored
                    // version is below 0.
                    latestCode = Integer.valueOf(latest);
                } catch (NumberFormatException e) {
                    latestCode = 0;
                }
                // The comparison is strict. For example, latest "12" against stored 10 flags an
                // update, while "12" against 12 does not.
                if(latestCode > current) {
                    viewModel.setUpdateAvailable(true);
                } else {
                    viewModel.setUpdateAvailable(false);
                }
            }
        }
        refreshIfLoaded();
    }

    @Override
    public void onCancelled() {
    }
}
