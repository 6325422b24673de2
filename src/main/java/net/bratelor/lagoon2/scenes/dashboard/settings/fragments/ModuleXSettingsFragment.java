package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsNavigator;
import net.bratelor.lagoon2.scenes.dashboard.settings.viewmodels.ModuleXSettingsViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;

public class ModuleXSettingsFragment extends BaseBindingFragment {
    //region =============== Components ===============================================================
    private ModuleXSettingsViewModel viewModel;
    private SettingsNavigator navigator;
    //endregion Components

    //region =============== UI Components =============================================================
    @BindView(R.id.btn_continue)
    protected Button btnContinue;

    @BindView(R.id.btn_skip)
    protected Button btnSkip;

    @BindView(R.id.tv_title)
    protected TextView tvTitle;

    @BindView(R.id.tv_description)
    protected TextView tvDescription;
    //endregion UI Components

    public static ModuleXSettingsFragment newInstance(Bundle initialArguments) {
        ModuleXSettingsFragment fragment = new ModuleXSettingsFragment();
        fragment.setArguments(initialArguments);
        return fragment;
    }

    //region =============== Lifecycle =================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ModuleXSettingsViewModel.class);
        viewModel.attachFragment(this);
        navigator = new SettingsNavigator(requireActivity());
    }

    @Nullable
    @Override
    protected View createContentView(@NonNull LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_modulex, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnSkip.setVisibility(View.INVISIBLE);
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViews();
    }
    //endregion Lifecycle

    //region =============== Events ===================================================================
    private void observeViewModel() {
        viewModel.getDownloadState().observe(getViewLifecycleOwner(), this::updateViewState);
        LiveDataUtils
                .filter(viewModel.getGenericIdLiveData(), ModuleXSettingsFragment::hasValue)
                .observe(getViewLifecycleOwner(), this::onFileReady);
    }

    private static Boolean hasValue(String value){
        return value != null;
    }

    private void onFileReady(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            navigator.installPackage(filePath, "net.bratelor.lagoon2.fileprovider");
        } else {
            Toast.makeText(getActivity(), R.string.network_error_exception, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        switch (requestCode) {
            case LibraryData.ACTIVITY_RESULT_DEFAULT:
                if (resultCode == Activity.RESULT_OK) {
                    finishInstall(viewModel.getGenericId());
                } else {
                    Toast.makeText(getActivity(), getString(R.string.internal_unknown_exception), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (!viewModel.isModuleXEnabled() && viewModel.isModuleXInstalled(getActivity())) {
                    AppConfig.INSTANCE.setModuleXVersion(1);
                }
            }
        }
        return super.handleKeyEvent(keyCode, keyEvent);
    }
    //endregion Events

    //region =============== Helpers ===================================================================
    protected void updateViews() {
        if (viewModel.isModuleXEnabled()) {
            if (viewModel.isModuleXUpdateAvailable()) {
                tvTitle.setText(R.string.modulex_title);
                btnContinue.setText(R.string.action_update);
            } else {
                tvTitle.setText(R.string.modulex_title2);
                btnContinue.setText(R.string.action_next);
            }
        } else {
            tvTitle.setText(R.string.modulex_title);
            btnContinue.setText(R.string.action_install);
        }
    }

    private void startDownload() {
        if (FileHelper.isExternalStorageMounted()) {
            viewModel.downloadModule(getActivity(), viewModel.getModule().link);
        } else {
            Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
    }

    private void finishInstall(String genericId) {
        viewModel.deleteFile(viewModel.getGenericId());
        navigator.openModuleXSetup();
    }
    //endregion Helpers

    //region =============== Actions ===================================================================
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        if (viewModel.isModuleXEnabled()) {
            // enable
            if (viewModel.isModuleXUpdateAvailable()) {
                startDownload();
            } else {
                viewModel.enableServiceProtector(getActivity());
                navigator.popBackStack(getActivity(), 0);
            }
        } else {
            // we're installing, start the completion flow
            if (viewModel.isModuleXInstalled(getActivity())) {
                finishInstall(viewModel.getGenericId());
            // have the path saved, lets start installer
            } else if (!TextUtils.isEmpty(viewModel.getGenericId())) {
                navigator.installPackage(viewModel.getGenericId(), "net.bratelor.lagoon2.fileprovider");
            // we didn't download yet, let's download
            } else {
                startDownload();
            }
        }
    }
    //endregion Actions

    //region =============== Skipping ===================================================================
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
    }
    //endregion Skipping
}
