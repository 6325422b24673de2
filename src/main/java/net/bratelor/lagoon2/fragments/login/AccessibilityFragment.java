/*
 * Sign-up step that asks the user to turn on the accessibility service and then moves on. Each
 * resume rereads whether the service is enabled and whether overlay apps exist, then sets the
 * title, description, warning and button text to match. While the service is off, the continue
 * button starts a repeating ConditionalRegisterTask on a daemon timer, shows an overlay hint and
 * opens system settings. Once the service is on, it opens the register screen. The view model is
 * shared with the host activity, and the timer is cancelled when the fragment is destroyed.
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

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.timers.ConditionalRegisterTask;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.SecurityHelper;

/**
 * UI: Fragment.
 * Asks the user to enable the accessibility service during sign up.
 */
public class AccessibilityFragment extends BaseBindingFragment {

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.tv_description_warning) TextView tvDescriptionWarning;
    @BindView(R.id.btn_continue) Button btnContinue;

    private RegisterNavigator navigator;
    private RegisterViewModel viewModel;
    /**
     * Created in onCreate and cancelled in onDestroy. A cancelled Timer accepts no new tasks, so
     * nothing can be scheduled after destroy.
     */
    private Timer timer;
    /**
     * The task scheduled by the last press of continue. Each new press cancels it and replaces it.
     */
    private TimerTask timerTask;

    /**
     * Set when the view is rebuilt from saved state, and cleared again in the next onStart.
     */
    private boolean restored;

    public static AccessibilityFragment newInstance(Bundle args) {
        AccessibilityFragment fragment = new AccessibilityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AccessibilityFragment() {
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

        // The second argument runs the timer's thread as a daemon.
        timer = new Timer("AccessibilityTimerTask", true);

        CrashLogger.logWarning(AccessibilityFragment.class.getSimpleName(), "ONBOARDING: Accessibility");
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_accessibility, container, false);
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
        // Refreshing on resume picks up changes the user made in system settings while away from
        // this screen.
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
     * updates ui based changes on ui
     */
    private void refreshUi() {

        if (SecurityHelper.hasOverlayApps(getActivity())) {
            tvDescriptionWarning.setVisibility(View.VISIBLE);
        } else {
            tvDescriptionWarning.setVisibility(View.GONE);
        }

        // Two states: with the service off, the enable prompt is shown; with it on, the next-step
        // text is shown. These match the branches onContinueClick takes.
        if (!BlockingHelper.isAccessibilityServiceEnabled(getActivity())) {
            tvTitle.setText(R.string.accessibility_title);
            tvDescription.setText(R.string.accessibility_description);
            btnContinue.setText(R.string.action_enable);
        } else {
            tvTitle.setText(R.string.accessibility_title2);
            tvDescription.setText(R.string.accessibility_description2);
            btnContinue.setText(R.string.action_next);
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        if (!BlockingHelper.isAccessibilityServiceEnabled(getActivity())) {
            // Cancelling the earlier task first keeps repeated presses from stacking several tasks
            // on the timer.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            // create a timer task for follow state
            timerTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.Accessibility);
            // The first run is 2000 ms after the press, then every 1000 ms at a fixed rate until
            // cancelled. A press at t=0 gives runs near t=2 s, 3 s, 4 s.
            timer.scheduleAtFixedRate(timerTask, 2000, 1000);

            LockerHelper.showOverlayHint(getActivity(), getSafeString(R.string.accessibility_overlay_hint));

            navigator.openAccessibilitySettings();
        } else {
            // The service is already on, so registration opens, passing whether a PIN is set from
            // the shared view model.
            navigator.openRegister(viewModel.isSetPin());
        }
    }
}
