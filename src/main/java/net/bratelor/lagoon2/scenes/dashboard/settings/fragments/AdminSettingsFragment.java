package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels.AdminSettingsViewModel;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;

public class AdminSettingsFragment  extends BaseBindingFragment {
    //region =============== Components ===============================================================
    private AdminSettingsViewModel viewModel;
    private SettingsNavigator navigator;
    //endregion Components

    //region =============== UI Components =============================================================

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.btn_skip)
    protected Button btnSkip;
    //endregion UI Components

    public static AdminSettingsFragment newInstance(Bundle initialArguments) {
        AdminSettingsFragment fragment = new AdminSettingsFragment();
        fragment.setArguments(initialArguments);
        return fragment;
    }

    //region =============== Lifecycle =================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(AdminSettingsViewModel.class);
        navigator = new SettingsNavigator(requireActivity());
        CrashLogger.logWarning("AdminSFragment", "SETTINGS: Admin");
    }

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_admin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnSkip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }

    //endregion Lifecycle

    //region =============== Helpers ===================================================================
    protected void updateViews() {
        if (viewModel.isAdminActive(getActivity())) {
            tvTitle.setText(R.string.title_ready);
            btnContinue.setText(R.string.action_next);
        } else {
            tvTitle.setText(R.string.admin_title);
            btnContinue.setText(R.string.action_add);
        }
    }
    //endregion Helpers

    //region =============== Actions ===================================================================
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        // activate
        if (viewModel.isAdminActive(getActivity())){
            viewModel.enableUninstallProtection();
            navigator.popBackStack(getActivity(), 0);
        } else {
            viewModel.requestAdminActivation((Activity) getActivity());
        }
    }
    //endregion Actions

    //region =============== Skipping ===================================================================
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
    }
    //endregion Skipping
}
