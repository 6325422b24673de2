package net.bratelor.lagoon2.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.timers.ConditionalRegisterTask;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.blocking.AutoStartHelper;
import net.bratelor.lagoon2.utils.blocking.PermissionHelper;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Shows custom permissions info to the user
 */
public class CustomPermissionsFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks {

    private RegisterNavigator navigator;
    private RegisterViewModel viewModel;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private boolean restored;
    private TimerTask timerTask;
    private Timer timer;

    public static CustomPermissionsFragment newInstance(Bundle bundle) {
        CustomPermissionsFragment fragment = new CustomPermissionsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
        // Daemon thread, so a pending timer task never keeps the process alive.
        timer = new Timer("CustomPermissionsTimer", true);

        CrashLogger.logWarning("CPermissionsFragment", "ONBOARDING: CustomPermissions");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_custom_permissions, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (restored) {
            restored = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, including the return from the settings screen, so the text shows
        // the step as done.
        updateUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear old task
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        // stop timer
        if (timer != null) {
            // A cancelled Timer accepts no new tasks, so the reference is dropped with it.
            timer.cancel();
            timer = null;
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        // Moves on when the step was already started once or the device has no auto-start
        // settings.
        if (AppConfig.INSTANCE.isSkipCustomPermissions() || !AutoStartHelper.hasXiaomiPermissionSettings(getActivity())) {
            navigator.openRegister(viewModel.isSetPin());
        } else {
            // Set before the settings screen opens, so on return the step counts as done. It stays
            // set even if opening settings throws below.
            AppConfig.INSTANCE.setSkipCustomPermissions(true);

            // clear old task
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // A cancelled TimerTask cannot be scheduled again, so a new one is built each time.
            timerTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.CustomPermissions);
            // The first run is after 2000 ms, then every 1000 ms, at 2 s, 3 s, 4 s and so on until
            // it is cancelled.
            timer.scheduleAtFixedRate(timerTask, 2000, 1000);

            try {
                PermissionHelper.showOverlayHint(getActivity(), getText(R.string.custom_permissions_overlay_hint));
                navigator.openCustomPermissionSettings();
            } catch (SecurityException ex) {
                CrashLogger.logError("CPermissionsFragment", "Security exception on custom permissions settings", ex);

                String message = getString(R.string.custom_permissions_unavailable_exception);
                navigator.showConfirmDialog(this, message, false);
            }
        }
    }

    /**
     * The dialog only informs the user; confirming it has no further effect.
     */
    @Override
    public void onConfirmed() {

    }

    @Override
    public void onDeclined() {
    }

    private void updateUi() {

        // show confirmation if permission was set
        if (AppConfig.INSTANCE.isSkipCustomPermissions()) {
            tvDescription.setText(R.string.custom_permissions_description2);
            btnContinue.setText(R.string.action_next);

        } else {

            // Without auto-start settings the step cannot be done, so the unavailable text and
            // Next are shown, matching onContinueClick.
            if (AutoStartHelper.hasXiaomiPermissionSettings(getActivity())) {
                tvDescription.setText(R.string.custom_permissions_description);
                btnContinue.setText(R.string.action_enable);

            } else {
                tvDescription.setText(R.string.custom_permissions_unavailable_exception);
                btnContinue.setText(R.string.action_next);
            }
        }
    }
}
