package net.bratelor.lagoon2.scenes.dashboard.settings.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.login.CaptureFragment;

public class CaptureSettingsFragment extends CaptureFragment {
    //region =============== Lifecycle =================================================================
    public static CaptureSettingsFragment newInstance(final Bundle initialArguments) {
        CaptureSettingsFragment fragment = new CaptureSettingsFragment();
        fragment.setArguments(initialArguments);
        return fragment;
    }

    @Override
    protected void updateUi(final boolean granted) {
        super.updateUi(granted);
        btnSkip.setVisibility(View.INVISIBLE);
    }
    //endregion Lifecycle

    //region =============== Actions ===================================================================
    @Override
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        if (!captureGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onContinueClick(view);
        } else {
            AppConfig.INSTANCE.setSkipCapture(false);
            navigator.popBackStack(getActivity(), 0);
        }
    }
    //endregion Actions

    //region =============== Skipping ===================================================================
    @Override
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
    }
    //endregion Skipping
}
