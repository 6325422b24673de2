/*
 * Shows a settings screen with four on/off switches (uninstall protection, settings block, recents
 * block, hard block) and two button sections (ModuleX and capture), all drawn by refreshViews from
 * boolean queries on a SettingsViewModel. That view model is scoped to the host activity.
 * refreshViews runs on every resume, on each RESPONSE status from the view model's LiveData, after
 * an activity result, and after most clicks. A click either changes a view-model flag and redraws,
 * or passes navigation to a SettingsNavigator. The fragment is also the callback of the exit
 * confirm dialog, whose confirmation logs and calls lockAndLog.
 */
package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels.SettingsViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.ViewUtils;

public class SettingsFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks {

    // views
    @BindView(R.id.tv_device_admin_title)
    TextView tvDeviceAdminTitle;

    /**
     * The checked state is set by refreshViews from isUninstallProtectionEnabled, not kept from
     * the user's tap; a tap that does not redraw is corrected on the next refresh.
     */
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

    /**
     * Takes one of three text and colour states in refreshViews, and onModuleXClick branches on
     * the same two view-model checks.
     */
    @BindView(R.id.btn_modulex)
    AppCompatButton btnModuleX;

    @BindView(R.id.tv_capture_title)
    TextView tvCaptureTitle;

    @BindView(R.id.btn_capture)
    AppCompatButton btnCapture;

    /**
     * Hidden together with tvCaptureTitle below API 21.
     */
    @BindView(R.id.ll_capture)
    LinearLayout llCapture;

    // view models
    private SettingsViewModel viewModel;
    // navigator
    private SettingsNavigator navigator;

    /**
     * The bundle goes through setArguments, so the fragment framework keeps it when it recreates
     * the fragment.
     */
    public static SettingsFragment newInstance(final Bundle arguments) {
        final SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // create or retrieve view models
        final ViewModelProvider factory = new ViewModelProvider(requireActivity());
        // Scoped to the activity, so the same view model instance survives fragment recreation and
        // is shared with other fragments of that activity; attachFragment runs on every onCreate
        // so it always gets the current instance.
        viewModel = factory.get(SettingsViewModel.class);
        viewModel.attachFragment(this);

        // navigator
        navigator = new SettingsNavigator(requireActivity());
    }

    @Override
    protected View createContentView(final LayoutInflater inflater, @Nullable final ViewGroup container) {
        // attachToRoot is false: container supplies only layout parameters, and adding the view to
        // the hierarchy is left to the caller.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // fragment recreated after it was destroyed
        if (savedInstanceState != null) {
            // Runs only on recreation. The lookup finds the dialog only if it was added under
            // exactly this tag. A restored confirm dialog is cancelled, so the exit confirmation
            // has to be asked for again.
            final ConfirmDialog dialogFragment = (ConfirmDialog) this.getChildFragmentManager().findFragmentByTag("ConfirmDialogFragment");
            if (dialogFragment != null) {
                dialogFragment.deliverCancel();
            }
        }

        // observe liveData
        observeViewModel();
    }

    /**
     * Redraws on each return to the screen, so changes made elsewhere (for example on the admin
     * screen opened from onDeviceAdminClick) appear here.
     */
    @Override
    public void onResume() {
        super.onResume();

        // view refresh
        refreshViews();
    }

    /**
     * Asks the view model to reload; the result comes back as a status through the LiveData
     * observed in observeViewModel.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        viewModel.loadExtensionModules();
    }

    /**
     * Observes view model
     */
    private void observeViewModel() {
        // The view lifecycle removes this observer when the view is destroyed, so a recreated view
        // does not gain a second observer.
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::handleState);
    }

    /**
     * Refreshes views on a response and updates the view state
     *
     * @param state state of request
     */
    private void handleState(@NonNull final Resource.Status state) {
        // response data available
        if (state == Resource.Status.RESPONSE) {
            refreshViews();

        }
        // Runs for every status, after any redraw, so the base class shows the view state even
        // when no data arrived.
        updateViewState(state);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code ACTIVITY_RESULT_DEFAULT (203) is handled; results for any other code
        // are ignored.
        if (requestCode == LibraryData.ACTIVITY_RESULT_DEFAULT) {
            // skipModuleX runs before refreshViews, so the redraw reads the new ModuleX state.
            if (resultCode == Activity.RESULT_OK) {
                viewModel.skipModuleX();

                // update views
                refreshViews();

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // update views
                refreshViews();

            } else {
                // Any result code other than OK or CANCELED only shows a toast; the views are not
                // redrawn.
                Toast.makeText(getActivity(), getString(R.string.internal_unknown_exception), Toast.LENGTH_SHORT).show();

            }

        }
    }

    /**
     * Updates data of views
     */
    private void refreshViews() {
        // Holds a colour resource id, not a colour; every ModuleX branch assigns it before it is
        // read, and the capture block reuses it.
        int color;
        final Resources resources = getResources();

        // admin protection
        if (viewModel.isUninstallProtectionEnabled()) {
            // Each of the four switch blocks follows the same rule: enabled gives a checked
            // switch, "disable" texts and the primary colour on the title; disabled gives an
            // unchecked switch, "enable" texts and status_text_color.
            swDeviceAdmin.setChecked(true);
            swDeviceAdmin.setText(R.string.settings_description_device_admin_disable);
            tvDeviceAdminTitle.setText(R.string.settings_title_device_admin_disable);
            tvDeviceAdminTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));

        } else {
            swDeviceAdmin.setChecked(false);
            swDeviceAdmin.setText(R.string.settings_description_device_admin_enable);
            tvDeviceAdminTitle.setText(R.string.settings_title_device_admin_enable);
            tvDeviceAdminTitle.setTextColor(resources.getColor(R.color.status_text_color));

        }

        // system settings
        if (viewModel.isSettingsBlockEnabled()) {
            swSystemSettings.setChecked(true);
            swSystemSettings.setText(R.string.settings_description_system_settings_disable);
            tvSystemSettingsTitle.setText(R.string.settings_title_system_settings_disable);
            tvSystemSettingsTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));

        } else {
            swSystemSettings.setChecked(false);
            swSystemSettings.setText(R.string.settings_description_system_settings_enable);
            tvSystemSettingsTitle.setText(R.string.settings_title_system_settings_enable);
            tvSystemSettingsTitle.setTextColor(resources.getColor(R.color.status_text_color));

        }

        // recents
        if (viewModel.isRecentsBlockEnabled()) {
            swRecents.setChecked(true);
            swRecents.setText(R.string.settings_description_recents_disable);
            tvRecentsTitle.setText(R.string.settings_title_recents_disable);
            tvRecentsTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));

        } else {
            swRecents.setChecked(false);
            swRecents.setText(R.string.settings_description_recents_enable);
            tvRecentsTitle.setText(R.string.settings_title_recents_enable);
            tvRecentsTitle.setTextColor(resources.getColor(R.color.status_text_color));

        }

        // hard block
        if (viewModel.isHardBlockEnabled()) {
            swHardBlock.setChecked(true);
            swHardBlock.setText(R.string.settings_description_hard_block_disable);
            tvHardBlockTitle.setText(R.string.settings_title_hard_block_disable);
            tvHardBlockTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));

        } else {
            swHardBlock.setChecked(false);
            swHardBlock.setText(R.string.settings_description_hard_block_enable);
            tvHardBlockTitle.setText(R.string.settings_title_hard_block_enable);
            tvHardBlockTitle.setTextColor(resources.getColor(R.color.status_text_color));

        }

        // modulex section
        if (viewModel.isModuleXActive()) {
            // Three ModuleX states: active with an update gives btn_primary, active without one
            // gives btn_red, inactive gives status_text_color.
            if (viewModel.isModuleXUpdateAvailable()) {
                tvModuleXTitle.setText(R.string.settings_title_modulex_disable);
                tvModuleXTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));
                tvModuleX.setText(R.string.settings_description_modulex_update);
                btnModuleX.setText(R.string.settings_action_modulex_update);
                color = R.color.btn_primary;
            } else {
                tvModuleXTitle.setText(getString(R.string.settings_title_modulex_disable));
                tvModuleXTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));
                tvModuleX.setText(R.string.settings_description_modulex_disable);
                btnModuleX.setText(R.string.settings_action_modulex_disable);
                color = R.color.btn_red;
            }

        } else {
            // status
            tvModuleXTitle.setText(getString(R.string.settings_title_modulex_enable));
            tvModuleXTitle.setTextColor(resources.getColor(R.color.status_text_color));
            // description
            tvModuleX.setText(getString(R.string.settings_description_modulex_enable));
            // button
            btnModuleX.setText(R.string.settings_action_modulex_enable);
            color = R.color.status_text_color;

        }

        // One call for all three branches, using the colour id chosen above.
        btnModuleX.setTextColor(resources.getColor(color));

        // capture section
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 (Lollipop) the whole capture section is hidden and btnCapture keeps
            // whatever text and colour it had.
            tvCaptureTitle.setVisibility(View.GONE);
            llCapture.setVisibility(View.GONE);
        } else {
            tvCaptureTitle.setVisibility(View.VISIBLE);
            llCapture.setVisibility(View.VISIBLE);
            // A pending capture prompt gives the "disable" texts and a red button; otherwise
            // "enable" texts and status_text_color.
            if (viewModel.shouldShowCapturePrompt()) {
                tvCaptureTitle.setText(getString(R.string.settings_title_capture_disable));
                tvCaptureTitle.setTextColor(ViewUtils.getPrimaryColor(getActivity()));
                btnCapture.setText(R.string.settings_action_capture_disable);
                color = R.color.btn_red;
            } else {
                tvCaptureTitle.setText(getString(R.string.settings_title_capture_enable));
                tvCaptureTitle.setTextColor(resources.getColor(R.color.status_text_color));
                btnCapture.setText(R.string.settings_action_capture_enable);
                color = R.color.status_text_color;
            }

            btnCapture.setTextColor(resources.getColor(color));
        }
    }

    /**
     * The dialog is opened with this fragment as its target; the answer arrives in onConfirmed or
     * onDeclined.
     */
    @OnClick(R.id.btn_exit)
    public void onExitClick(final View view) {
        navigator.showConfirmDialog(this, getString(R.string.navigation_item_exit_confirm), true);
    }

    @OnClick(R.id.sw_device_admin)
    public void onDeviceAdminClick(final View view) {
        // Branches on the view model's state, not on the switch, because the tap has already
        // flipped the switch.
        if (viewModel.isUninstallProtectionEnabled()) {
            // remove protection
            viewModel.disableUninstallProtection(getActivity());

            // view refresh
            refreshViews();
        } else {
            // Enabling goes through the admin screen and no redraw happens here; onResume redraws
            // when the user comes back.
            navigator.showAdminFragment(null, true);
        }
    }

    @OnClick(R.id.sw_system_settings)
    public void onSystemSettingsClick(final View view) {
        // The toggle must come before refreshViews, since the redraw reads the new value back from
        // the view model.
        viewModel.toggleSettingsBlock();

        // view refresh
        refreshViews();
    }

    @OnClick(R.id.sw_recents)
    public void onRecentsClick(final View view) {
        viewModel.toggleRecentsBlock();

        // view refresh
        refreshViews();
    }

    @OnClick(R.id.btn_social_settings)
    public void onSocialSettingsClick(final View view) {
        navigator.showSocialFragment(null, true);
    }

    @OnClick(R.id.btn_modulex)
    public void onModuleXClick(final View view) {
        // This matches the states in refreshViews. Active with an update, or inactive: open the
        // module screen with getModule() under "arg_type". Active with no update: open the store
        // page for "net.bratelor.modulex".
        if (viewModel.isModuleXActive()) {
            if (viewModel.isModuleXUpdateAvailable()) {
                final Bundle arguments = new Bundle();
                arguments.putSerializable("arg_type", viewModel.getModule());

                navigator.showModuleXFragment(arguments, true);
            } else {
                navigator.openPlayStore("net.bratelor.modulex");
            }
        } else {
            final Bundle arguments = new Bundle();
            arguments.putSerializable("arg_type", viewModel.getModule());

            navigator.showModuleXFragment(arguments, true);
        }
    }

    @OnClick(R.id.btn_capture)
    public void onCaptureClick(final View view) {
        // With the prompt showing, the tap dismisses it through skipCapture and redraws; otherwise
        // it opens the capture screen.
        if (viewModel.shouldShowCapturePrompt()) {
            viewModel.skipCapture();

            // view refresh
            refreshViews();
        } else {
            navigator.showCaptureFragment(null, true);
        }
    }

    @OnClick(R.id.btn_change_pin)
    public void onChangePinClick(final View view) {
        navigator.openRegisterPin();
    }


    @OnClick(R.id.sw_hard_block)
    public void onHardBlockClick(final View view) {
        // Same order as the other toggles: change the flag, then redraw from it.
        viewModel.toggleHardBlock();

        // view refresh
        refreshViews();
    }

    /**
     * Called from the confirm dialog opened in onExitClick; it logs a warning first and then hands
     * the activity to lockAndLog.
     */
    @Override
    public void onConfirmed() {
        // log with user confirmation
        CrashLogger.logWarning("SettingsFragment", "User wants to exit");

        viewModel.lockAndLog((Activity) getActivity());
    }

    /**
     * Declining does nothing, so every setting stays as it was.
     */
    @Override
    public void onDeclined() {
    }
}
