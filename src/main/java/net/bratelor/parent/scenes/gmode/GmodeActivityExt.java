/*
 * Extends the library's g-mode screen with the parent app's layout, toolbar and scene, plus a
 * GmodeDetailsViewModel. onCreate sets up the toolbar with an up button and titles the
 * GmodeSelection section. detailsViewModel is assigned only in startScene, so a successful
 * onGmodeSkipCalled needs startScene to have run first. Bus events finish the flow: a skip result
 * always pops the scene's back stack, an invalid profile is routed through the skip handler, and
 * an invalid user is handled and the app restarted.
 */
package net.bratelor.parent.scenes.gmode;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.login.scenes.gmode.GmodeScene;
import net.bratelor.library.result.StatusResult;
import net.bratelor.library.scenes.Router;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.gmode.viewmodels.GmodeDetailsViewModel;
import net.bratelor.parent.utils.helpers.ParentHelper;

public class GmodeActivityExt extends GmodeActivity
    implements BaseStateFragment.GenericFragmentCallbacks{

    private GmodeDetailsViewModel detailsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar id must exist in the layout returned by getLayoutId, which the base class is
        // expected to inflate during super.onCreate.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // currentSection comes from the base activity. Only GmodeSelection gets a title here;
        // other sections keep whatever title the action bar already has.
        showGmodeSelectionTitle(currentSection);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.parent_activity_details;
    }

    private void showGmodeSelectionTitle(Section section) {
        Resources resources = getResources();
        switch (section){
            case GmodeSelection:
                LibraryHelper.setActionBarTitle(getSupportActionBar(), resources.getString(R.string.google_id_title));
                break;
            default:
                break;
        }
    }

    @Override
    protected GmodeScene createScene() {
        return new GmodeSceneHelper(this);
    }

    @Override
    protected void startScene(Intent intent, Section section){
        // init viewModel
        detailsViewModel = new ViewModelProvider(this).get(GmodeDetailsViewModel.class);
        detailsViewModel.attachActivity(this);

        super.startScene(intent, section);
    }

    protected void showAuthStatusToast(StatusResult status) {
        // -1 means no message. When both flags are set, the timeline-failure text wins because it
        // is checked last. With neither set, no toast is shown.
        int msgId = -1;
        if (status.getGmodeSet()) {
            msgId = R.string.google_id_authenticated;
        }

        if (status.getTimelineFailed()) {
            msgId = R.string.google_id_timeline_failed;
        }
        if (msgId != -1) {
            Toast.makeText(
                this, msgId,
                Toast.LENGTH_LONG
            ).show();
        }
    }

    @Subscribe
    public void onGmodeSkipCalled(StatusResult result) {
        // The toast and the reload are only for a successful result. The back stack is popped either way.
        if (result.getSuccessful()) {
            showAuthStatusToast(result);
            // the section stored new socials: reload them, so turning g-mode off finds them
            detailsViewModel.loadSocials();
        }

        scene.popBackStack(this, 0);
    }

    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException e) {
        super.onInvalidUserException(e);

        // Runs after the base handler; the restart comes last so the parent-side handling finishes
        // first.
        ParentHelper.handleInvalidUser(this);
        Router.restartApp(this);
    }

    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException e) {
        super.onInvalidProfileException(e);

        // follow the same as if gmode skipped
        onGmodeSkipCalled(new StatusResult(false));
    }

    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException e) {
        // Adds nothing to the base handler; the override only carries @Subscribe on this class.
        super.onServerInternalException(e);
    }

    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException e) {
        super.onNetworkErrorException(e);
    }
}
