/*
 * Sign-up step for the device's auto start setting. On each resume, the description and button
 * text follow two inputs: the skip flag stored in AppConfig, and whether AutoStartHelper finds an
 * auto start settings screen. Continue does the full setup only when the flag is unset and
 * settings exist: it sets the flag, starts a repeating ConditionalRegisterTask on a daemon timer,
 * shows an overlay hint and opens the settings. Otherwise it goes to registration. If a
 * SecurityException is raised there, it is logged and a dialog says auto start is unavailable;
 * this fragment is the dialog's callback, with empty handlers.
 */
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

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.timers.ConditionalRegisterTask;
import net.bratelor.lagoon2.utils.blocking.AutoStartHelper;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * UI: Fragment.
 * Ask "Auto Start" to user and track the their choice.
 */
public class AutoStartFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;

    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;
    private Timer timer;
    /**
     * Holds the last scheduled task so the next press or onDestroy can cancel it.
     */
    private TimerTask timerTask;

    /**
     * Set when the view is restored from saved state, and cleared in the next onStart.
     */
    private boolean restored;

    public static AutoStartFragment newInstance(Bundle args) {
        AutoStartFragment fragment = new AutoStartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AutoStartFragment() {
        // Required empty public constructor
    }

    /*
     *{@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //this fragment is attached to activity, so we can use activity as owner context
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());

        // Daemon timer named for this step; it is cancelled in onDestroy.
        timer = new Timer("AutoStartTimer", true);

        CrashLogger.logWarning(AutoStartFragment.class.getSimpleName(), "ONBOARDING: AutoStart");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_autostart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (restored) {
            restored = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * updates ui based changes on ui.
     */
    private void refreshUi() {

        // Three cases. Flag unset and settings found: the enable prompt. Flag unset and no
        // settings: the unavailable text with "next". Flag set: the follow-up text with "next".
        // onContinueClick branches on the same two checks.
        if (!AppConfig.INSTANCE.isSkipAutostart()) {
            if (AutoStartHelper.hasAutoStartSettings(getActivity())) {
                tvDescription.setText(R.string.autostart_description);
                btnContinue.setText(R.string.action_enable);
            } else {
                tvDescription.setText(R.string.autostart_unavailable_exception);
                btnContinue.setText(R.string.action_next);
            }
        } else {
            tvDescription.setText(R.string.autostart_description2);
            btnContinue.setText(R.string.action_next);
        }
    }

    /**
     * open auto start only if does not set "on".
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // The flag is set before the settings open. So on return, refreshUi shows the follow-up
        // text and the next press goes straight to registration, even if opening the settings
        // failed.
        if (!AppConfig.INSTANCE.isSkipAutostart() && AutoStartHelper.hasAutoStartSettings(getActivity())) {
            // update permission flag
            AppConfig.INSTANCE.setSkipAutostart(true);

            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // create a timer task for follow state
            timerTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.AutoStart);
            // The first run is after 2 s, then every second, until the next press or onDestroy
            // cancels it.
            timer.scheduleAtFixedRate(timerTask, 2000, 1000);

            // Only SecurityException is caught here. The timer task is already scheduled and the
            // skip flag already set when it is raised.
            try {

                LockerHelper.showOverlayHint(getActivity(), getSafeString(R.string.autostart_overlay_hint));

                navigator.openAutoStartSettings();
            } catch (SecurityException ex) {
                CrashLogger.logError(AutoStartFragment.class.getSimpleName(), "Security exception on auto start settings", ex);
                String message = getString(R.string.autostart_unavailable_exception);
                // The dialog uses the same unavailable text that refreshUi shows when no settings
                // exist.
                navigator.showConfirmDialog(this, message, false);
            }
        } else {
            navigator.openRegister(viewModel.isSetPin());
        }
    }

    /**
     * Both callbacks are empty, so closing the dialog just leaves the user on this step, with the
     * skip flag already set.
     */
    @Override
    public void onDeclined() {

    }

    @Override
    public void onConfirmed() {

    }
}
