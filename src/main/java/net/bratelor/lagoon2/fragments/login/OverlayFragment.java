package net.bratelor.lagoon2.fragments.login;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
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

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.timers.ConditionalRegisterTask;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.dialog.ConfirmDialog;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.ViewUtils;

/**
 * Onboarding step for the draw-over-apps permission. A confirm dialog comes before the settings
 * screen, and after that a background task polls for the grant.
 */
public class OverlayFragment extends BaseBindingFragment implements ConfirmDialog.ConfirmDialogCallbacks
{
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.btn_skip)
    Button btnSkip;


    /**
     * view model
     */
    private RegisterViewModel viewModel;

    /**
     * navigator
     */
    private RegisterNavigator navigator;

    /**
     * Timer and task
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Whether the skip button may be shown
     */
    private boolean skipAllowed;

    /**
     * activity recreation state
     */
    private boolean restoring;

    public static OverlayFragment newInstance(Bundle args)
    {
        OverlayFragment fragment = new OverlayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
        // Daemon timer that lives until onDestroy.
        timer = new Timer("OverlayTimer", true);

        CrashLogger.logWarning("OverlayFragment", "ONBOARDING: Overlay");
    }

    //region Fragment composition
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container)
    {
        return inflater.inflate(R.layout.fragment_overlay, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        ViewUtils.underlineText(btnSkip);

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
        // Re-evaluated on every resume, since the permission may have changed in settings.
        updateContent();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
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
     * Overlay management
     */

    private void updateContent()
    {
        // The runtime overlay check exists only from API 23 (M). Below that, or when
        // LockerHelper.isOverlayPermissionSettingAvailable is false, the step counts as done.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && LockerHelper.isOverlayPermissionSettingAvailable(getActivity()) && !Settings.canDrawOverlays(getActivity()))
        {
            tvTitle.setText(R.string.overlay_title);
            btnContinue.setText(R.string.action_enable);
            // Skip appears only after the dialog has been confirmed once. skipAllowed is not
            // saved, so recreation hides skip again.
            if(skipAllowed) btnSkip.setVisibility(View.VISIBLE);
            else btnSkip.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText(R.string.title_ready);
            btnSkip.setVisibility(View.INVISIBLE);
            btnContinue.setText(R.string.action_next);
        }
    }

    /**
     * Called when skip button was clicked
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v)
    {
        // Stored in the app config so the skip is remembered beyond this screen.
        AppConfig.INSTANCE.setSkipOverlay(true);
        navigator.openRegister(viewModel.isSetPin());
    }

    /**
     * Called when Next button was clicked
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && LockerHelper.isOverlayPermissionSettingAvailable(getActivity()) && !Settings.canDrawOverlays(getActivity())) {
            // Cancels any earlier poll. The new one starts only after the dialog is confirmed.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            String message;
            if(LockerHelper.isOverlayPermissionSettingAvailable(getActivity())) message = getString(R.string.overlay_popup_description);
            else message = getString(R.string.overlay_popup_description_unsupported);

            navigator.showConfirmDialog(this, message, false);
        } else {
            navigator.openRegister(viewModel.isSetPin());
        }
    }

    @Override
    public void onConfirmed()
    {
        // Confirming allows skip and starts polling 2 s later, then once a second, before settings
        // open.
        skipAllowed = true;
        timerTask = new ConditionalRegisterTask(getActivity().getApplicationContext(), viewModel.isSetPin(), RegisterActivity.Step.Overlay);
        timer.scheduleAtFixedRate(timerTask, 2000, 1000);
        navigator.openOverlaySettings();
    }

    /**
     * Declining leaves the screen unchanged and starts no polling.
     */
    @Override
    public void onDeclined()
    {

    }
}
