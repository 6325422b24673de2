package net.bratelor.lagoon2.scenes.gmode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.fragments.gmode.GmodeFragment;
import net.bratelor.lagoon2.scenes.gmode.viewmodels.GmodeViewModel;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.login.scenes.gmode.GmodeScene;
import net.bratelor.library.result.StatusResult;

/**
 * The registration wizard's g-mode step for the child's profile ("arg_profile_id", "arg_is_enabled"):
 * the child's GmodeFragment, and the library's Google sign-in to link the account. Skipping or
 * finishing moves the wizard on.
 */
public class GmodeActivityExt extends GmodeActivity {

    protected GmodeViewModel viewModel;

    @Override
    protected GmodeScene createScene() {
        return new GmodeScene(this) {
            @Override
            public void showSection(Section section, Bundle args) {
                if (section == Section.GmodeSelection) {
                    openSection(section, args, createSelection(args), false, false);
                } else {
                    super.showSection(section, args);
                }
            }
        };
    }

    @Override
    protected void startScene(Intent intent, Section section) {
        viewModel = new ViewModelProvider(this).get(GmodeViewModel.class);
        super.startScene(intent, section);
    }

    /**
     * The section this screen starts with.
     */
    protected Fragment createSelection(Bundle args) {
        return GmodeFragment.newInstance(args);
    }

    /**
     * The step is over: the wizard goes on with the first setup step not done yet.
     */
    protected void moveOn() {
        new RegisterNavigator(this).openRegister(false);
        finish();
    }

    /**
     * Skipped, or g-mode is on: a linked account turns the device's g-mode on too.
     */
    @Subscribe
    public void onGmodeSkipCalled(StatusResult result) {
        if (isFinishing()) {
            return;
        }
        if (result.getGmodeSet()) {
            viewModel.setGmode(true);
            Toast.makeText(this, result.getTimelineFailed() ? R.string.google_id_timeline_failed : R.string.google_id_authenticated,
                    Toast.LENGTH_LONG).show();
        }
        moveOn();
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
