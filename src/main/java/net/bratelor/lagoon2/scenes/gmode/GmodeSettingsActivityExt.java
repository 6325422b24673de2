package net.bratelor.lagoon2.scenes.gmode;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.lagoon2.fragments.gmode.GmodeSettingsFragment;
import net.bratelor.library.result.StatusResult;

/**
 * G-mode opened from the child's social settings: the child's GmodeSettingsFragment and the
 * library's Google sign-in; skipping or finishing goes back to the settings.
 */
public class GmodeSettingsActivityExt extends GmodeActivityExt {

    @Override
    protected Fragment createSelection(Bundle args) {
        return GmodeSettingsFragment.newInstance(args);
    }

    @Override
    protected void moveOn() {
        finish();
    }

    // the handlers of GmodeActivityExt, declared here so that the bus finds them on this class

    @Override
    @Subscribe
    public void onGmodeSkipCalled(StatusResult result) {
        super.onGmodeSkipCalled(result);
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        super.onInvalidUserException(exception);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        super.onInvalidProfileException(exception);
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }
}
