/*
 * Guides the user through granting usage access during registration, or lets them pass the step
 * where the device does not offer it. Each resume refreshes the texts from the current access
 * state. The continue button either moves on or opens the system usage settings while a repeating
 * ConditionalRegisterTask runs on the fragment's daemon timer. The timer is created in onCreate
 * and cancelled together with its task in onDestroy, and the view model and navigator are shared
 * with the host activity.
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
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;

public class UsageFragment extends BaseBindingFragment {
    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.btn_continue) Button btnContinue;

    private Timer usageTimer;
    private TimerTask usageTask;

    private boolean restored;

    public static UsageFragment newInstance(Bundle args) {
        UsageFragment fragment = new UsageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
        // A daemon timer thread does not keep the process alive. One timer is created per fragment
        // instance and reused for every scheduled task until onDestroy.
        usageTimer = new Timer("UsageTimer", true);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_usage, container, false);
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

        // reset the restored-state flag
        if (restored) {
            restored = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the settings screen picks up access
        // granted there.
        updateViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop usage task
        if (usageTask != null) {
            usageTask.cancel();
            usageTask = null;
        }
        // stop usage timer
        if (usageTimer != null) {
            usageTimer.cancel();
            usageTimer = null;
        }
    }

    private void updateViews() {
        // There are three states. If access is held, the ready title shows with Next. If access is
        // missing but available, the enable prompt shows. If it is unavailable on the device, the
        // unsupported text shows with Next, so the step can still be passed.
        if (!LockerHelper.hasUsageStatsAccess(getActivity())) {
            if (LockerHelper.isUsageAccessAvailable(getActivity())) {
                tvDescription.setText(R.string.usage_description);
                btnContinue.setText(R.string.action_enable);
            } else {
                tvDescription.setText(R.string.usage_description_unsupported);
                btnContinue.setText(R.string.action_next);
            }
        } else {
            tvTitle.setText(R.string.title_ready);
            btnContinue.setText(R.string.action_next);
        }
    }

    @OnClick(R.id.btn_continue) public void onContinueClick(View v) {
        // Moves on when access is held or cannot be granted on this device, matching the Next
        // button text set in updateViews.
        if (LockerHelper.hasUsageStatsAccess(getActivity()) || !LockerHelper.isUsageAccessAvailable(getActivity())) {
            navigator.openRegister(viewModel.isSetPin());
        } else {
            // stop the previous task if required
            if (usageTask != null) {
                usageTask.cancel();
                usageTask = null;
            }
            // The task gets the application context rather than the activity, along with the PIN
            // flag and the Usage step.
            usageTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.Usage);

            // The first run is after 2000 ms, then it repeats every 1000 ms at a fixed rate until
            // cancelled on the next tap or in onDestroy.
            usageTimer.scheduleAtFixedRate(usageTask, 2000, 1000);
            try {
                // open settings
                navigator.openUsageSettings();
            } catch (SecurityException se) {
                // If the settings screen cannot be opened, the error is logged and registration
                // continues as if the step had been passed.
                CrashLogger.logError("UsageFragment", "Security exception on usage access settings", se);
                navigator.openRegister(viewModel.isSetPin());
            }
        }
    }
}
