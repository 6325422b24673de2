package net.bratelor.lagoon2.fragments.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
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
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.utils.blocking.PermissionHelper;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Shows battery info to the user
 */
public class BatteryFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks {

    private RegisterNavigator navigator;
    private RegisterViewModel viewModel;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    private boolean restored;
    private TimerTask timerTask;
    /**
     * Stays false until the user has confirmed the dialog once. After that, updateUi shows the
     * skip button while optimization is still on.
     */
    private boolean skipVisible;
    private Timer timer;

    public static BatteryFragment newInstance(Bundle bundle) {
        BatteryFragment fragment = new BatteryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
        // Daemon thread, so a pending timer task never keeps the process alive.
        timer = new Timer("BatteryTimer", true);

        CrashLogger.logWarning("BatteryFragment", "ONBOARDING: Battery");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_battery, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        ViewUtils.underlineText(btnSkip);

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

        // Runs on every start, including the return from the battery settings screen, so the title
        // and buttons match the current exemption.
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

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
        AppConfig.INSTANCE.setSkipBatteryOptimizations(true);
        navigator.openRegister(viewModel.isSetPin());
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        String packageName = getActivity().getPackageName();
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // The SDK check must stay first. isIgnoringBatteryOptimizations exists only from API 23,
        // and && stops before calling it on older systems. If the check fails or the app is
        // already exempt, the step just moves on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && PermissionHelper.isBatteryCheckNeeded(getActivity())
            && !powerManager.isIgnoringBatteryOptimizations(packageName)) {

            // clear old task
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // The rest of the flow continues in onConfirm; cancelling the dialog does nothing.
            navigator.showConfirmDialog(this, getString(R.string.battery_popup_description), false);
        } else {
            navigator.openRegister(viewModel.isSetPin());
        }
    }

    @Override
    public void onConfirmed() {
        skipVisible = true;
        // A cancelled TimerTask cannot be scheduled again, so every confirm builds a new one.
        timerTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.Battery);
        // The first run is after 2000 ms, then every 1000 ms, at 2 s, 3 s, 4 s and so on until it
        // is cancelled.
        timer.scheduleAtFixedRate(timerTask, 2000, 1000);

        PermissionHelper.showOverlayHint(getActivity(), getText(R.string.battery_overlay_hint));
        navigator.openBatterySettings();
    }

    @Override
    public void onDeclined() {
    }

    private void updateUi() {
        String packageName = getActivity().getPackageName();
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // This must be the same condition as in onContinueClick, or the button label would not
        // match what a tap does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionHelper.isBatteryCheckNeeded(getActivity())
                && !powerManager.isIgnoringBatteryOptimizations(packageName)) {

            tvTitle.setText(R.string.battery_title);
            btnContinue.setText(R.string.action_enable);

            if (skipVisible) {
                btnSkip.setVisibility(View.VISIBLE);
            } else {
                btnSkip.setVisibility(View.INVISIBLE);
            }

        } else {
            tvTitle.setText(R.string.title_ready);
            btnSkip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.action_next);
        }
    }
}
