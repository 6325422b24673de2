package net.bratelor.lagoon2.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.services.NotificationListenerServiceExt;
import net.bratelor.lagoon2.timers.ConditionalRegisterTask;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Onboarding step that asks for notification listener access. Once settings are opened, it polls
 * in the background for the grant.
 */
public class NotificationsFragment extends BaseBindingFragment
{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * View model
     */
    private RegisterViewModel viewModel;

    /**
     * Navigator
     */
    private RegisterNavigator navigator;

    /**
     * Timer and task
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * activity recreation state
     */
    private boolean restoring;

    public static NotificationsFragment newInstance(Bundle args)
    {
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
        // Daemon timer, so it does not keep the process alive. It lives until onDestroy.
        timer = new Timer("NotificationsTimer", true);

        CrashLogger.logWarning("NotificationsFragment", "ONBOARDING: Notifications");
    }

    //region Fragment composition
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        if(savedInstanceState != null){
            restoring = true;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        if(restoring) restoring = false;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshed on every resume, because the user returns from the settings screen with access
        // possibly changed.
        updateContent();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels the task, then the timer. A cancelled timer accepts no new tasks, so both are
        // nulled.
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /*
     * Notifications management
     */

    private void updateContent()
    {
        // If the listener is unavailable or already enabled, the step shows the ready title and
        // Next.
        if(LockerHelper.isNotificationListenerAvailable(getActivity()) && !NotificationListenerServiceExt.isEnabled(getActivity())){
            tvDescription.setText(R.string.notifications_description);
            btnContinue.setText(R.string.action_enable);
        } else {
            tvTitle.setText(R.string.title_ready);
            btnContinue.setText(R.string.action_next);
        }
    }

    /**
     * Called when Next button was clicked
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v)
    {
        if (LockerHelper.isNotificationListenerAvailable(getActivity()) && !NotificationListenerServiceExt.isEnabled(getActivity())) {
            // Only one polling task runs at a time; any earlier one is cancelled before a new one
            // starts.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            // Gets the application context, so the task holds no reference to the activity.
            timerTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.Notifications);
            // First check runs after 2 s, then every 1 s, for example at 2, 3 and 4 s after the
            // tap.
            timer.scheduleAtFixedRate(timerTask, 2000, 1000);
            navigator.openNotificationSettings();
        } else {
            navigator.openRegister(viewModel.isSetPin());
        }
    }
}
