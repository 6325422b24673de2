package net.bratelor.lagoon2.fragments.dashboard.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import net.bratelor.lagoon2.AppSettings;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.login.ModuleXFragment;
import net.bratelor.lagoon2.receivers.ServiceProtectorReceiver;
import net.bratelor.lagoon2.scenes.dashboard.settings.SettingsViewModel;
import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.locker.events.DownloadProgressEvent;
import net.bratelor.library.api.locker.events.ModulesRequestEvent;
import net.bratelor.library.api.locker.wrappers.ExtensionModulesWrapper;
import net.bratelor.library.utils.helpers.BrowserUtils;

/**
 * Module X page of the settings
 */
public class ModuleXSettingsFragment extends ModuleXFragment {

    private SettingsViewModel settingsViewModel;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Shares the SettingsViewModel held for v(), where the update-pending flag is read.
        settingsViewModel = ViewModelProviders.of(v()).get(SettingsViewModel.class);
    }

    public static ModuleXSettingsFragment newInstance(Bundle extras) {
        ModuleXSettingsFragment fragment = new ModuleXSettingsFragment();
        fragment.g(extras);
        return fragment;
    }

    public ModuleXSettingsFragment() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // on back, mark Module X as installed once its package is present
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Status 1 is written only once: when not yet marked installed and the package is
            // found. The key still goes to super afterward, so normal back handling continues.
            if(!AppSettings.INSTANCE.isModuleXInstalled() && BrowserUtils.isAppInstalled(v(), "net.bratelor.modulex")) {
                AppSettings.INSTANCE.setModuleXStatus(1);
            }
        }

        // The key is not consumed here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void updateUi() {
        // Three states: installed with an update pending, installed with nothing pending, and not
        // installed.
        boolean completed = AppSettings.INSTANCE.isModuleXInstalled() && settingsViewModel.isUpdatePending();

        // module x installed and an update is pending
        if (completed) {
            tvTitle.setText(R.string.modulex_title);
            btnContinue.setText(R.string.action_update);
        } else if(AppSettings.INSTANCE.isModuleXInstalled()) {
            tvTitle.setText(R.string.modulex_title2);
            btnContinue.setText(R.string.action_next);
        } else {
            tvTitle.setText(R.string.modulex_title);
            btnContinue.setText(R.string.action_install);
        }

        btnSkip.setVisibility(View.INVISIBLE);
     }

    @Override
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        // module x installed and an update is pending: reset and request the modules again
        if (AppSettings.INSTANCE.isModuleXInstalled() && settingsViewModel.isUpdatePending()) {
            // Clearing the flag first means the next click no longer takes this branch and
            // re-sends the request.
            settingsViewModel.setUpdatePending(false);

            // Status -1 and n(true) are set before the modules request is posted.
            AppSettings.INSTANCE.setModuleXStatus(-1);
            n(true);

            ApiEventBus.getInstance().c(new ModulesRequestEvent());
        } else if(AppSettings.INSTANCE.isModuleXInstalled()) {
            // Protection is enabled before leaving the page, and only once the module is marked
            // installed.
            ServiceProtectorReceiver.enableProtection(v());
            settingsRouter.navigate(v(), 0);
        } else
            super.onContinueClick(v);
    }

    @Override
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
    }



    @Subscribe
    @Override
    public void onExtensionModulesLoaded(ExtensionModulesWrapper event) {
        super.onExtensionModulesLoaded(event);
    }

    @Subscribe
    @Override
    public void onDownloadProgressCalled(DownloadProgressEvent event) {
        super.onDownloadProgressCalled(event);
    }

}
