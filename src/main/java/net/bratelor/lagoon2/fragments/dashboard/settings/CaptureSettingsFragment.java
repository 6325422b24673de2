package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.login.CaptureFragment;

/**
 * Capture screen page of the settings
 */
public class CaptureSettingsFragment extends CaptureFragment {

    public CaptureSettingsFragment() {
    }

    /**
     * The extras go through g before the fragment is returned.
     */
    public static CaptureSettingsFragment newInstance(Bundle extras) {
        CaptureSettingsFragment fragment = new CaptureSettingsFragment();
        fragment.g(extras);
        return fragment;
    }

    @Override
    protected void setupButtons(boolean display) {
        super.setupButtons(display);

        // This must run after super.setupButtons, which would otherwise overwrite it. Skip stays
        // hidden whatever display is.
        btnSkip.setVisibility(View.INVISIBLE);
    }

    @Override
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        // Capture goes through the parent flow only on API 21 or later and when not denied.
        // Otherwise capture is recorded as disabled and navigation continues, so the user is not
        // stuck on this page.
        if (!captureDenied && Build.VERSION.SDK_INT >= 21) {
            super.onContinueClick(v);
        } else {
            AppSettings.INSTANCE.setCaptureEnabled(false);
            settingsRouter.navigate(v(), 0);
        }
    }

    @Override
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
    }
}
