package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.BaseFragment;
import net.bratelor.lagoon2.receivers.LagoonAdminReceiver;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsViewModel;
import net.bratelor.library.utils.helpers.ErrorLogger;

/**
 * Device admin page of the settings
 */
public class AdminSettingsFragment extends BaseFragment {

    private SettingsViewModel settingsViewModel;
    private SettingsNavigator settingsRouter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_skip)
    protected Button btnSkip;
    @BindView(R.id.btn_continue)
    Button btnContinue;

    /**
     * The extras go through g before the fragment is returned, so create instances with this
     * factory rather than the constructor.
     */
    public static AdminSettingsFragment newInstance(Bundle extras) {
        AdminSettingsFragment fragment = new AdminSettingsFragment();
        fragment.g(extras);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public AdminSettingsFragment() {
    }
    private boolean restored; // is restored or recreated state

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // create the view model with provider
        settingsViewModel = ViewModelProviders.of(v()).get(SettingsViewModel.class);
        settingsRouter = new SettingsNavigator(v());


        ErrorLogger.log("AdminSFragment", "SETTINGS: Admin");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_admin, container, false);
    }



    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void m() {
        super.m();
        if (restored) {
            restored = false;
        }
    }

    @Override
    public void c_() {
        super.c_();
        updateUi();
    }

    /**
     * Updates the layout to represent the current state
     */
    protected void updateUi() {
        // Admin state is queried on every call, not cached, so a grant or revoke made outside the
        // app shows up on the next update.
        boolean enabled = LagoonAdminReceiver.isAdminActive(v());
        if (enabled) {
            tvTitle.setText(R.string.title_ready);
            btnContinue.setText(R.string.action_next);
        } else {
            tvTitle.setText(R.string.admin_title);
            btnContinue.setText(R.string.action_add);
        }

        // Skip is always hidden on this page.
        btnSkip.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        // Continue works in two steps. While admin is inactive it only requests admin. Once admin
        // is active it records the setting and moves on, so the setting is set to true only after
        // admin is confirmed.
        if (!LagoonAdminReceiver.isAdminActive(v())) {
            LagoonAdminReceiver.requestAdmin(v());
        } else {
            AppSettings.INSTANCE.setAdminEnabled(true);
            settingsRouter.navigate(v(), 0);
        }
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
    }
}
