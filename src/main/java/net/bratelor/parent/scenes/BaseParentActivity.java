package net.bratelor.parent.scenes;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.scenes.BaseActivity;
import net.bratelor.library.scenes.Router;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.R;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * Base parent activity
 */
public abstract class BaseParentActivity extends BaseActivity {

    // members
    protected ViewGroup mainFormContainer;
    protected ViewGroup progressContainer;

    /**
     * {@inheritDoc}
     */
    @Override // AppCompatActivity
    protected void onCreate(Bundle savedInstanceState) {
        // Kept before the view lookups below, which need the layout already set.
        super.onCreate(savedInstanceState);

        // initialize the app settings
        if (!AppSettings.INSTANCE.isInitialized()) {
            // Initialized once per process with the application context, so the singleton never
            // holds this activity.
            AppSettings.INSTANCE.init(getApplicationContext());
        }

        // initialize the ui components
        mainFormContainer = findViewById(R.id.main_form);
        // May be null for layouts without a progress view; showState checks it. mainFormContainer
        // is not checked and must exist in every layout.
        progressContainer = findViewById(R.id.progress);
    }

    /**
     * Track the event
     *
     * @param screen the screen event
     */
    protected void trackEvent(String screen) {
        AnalyticsManager.getInstance().trackScreenView(screen, "Parent");
    }

    /**
     * Show the main form or the progress for the given state
     *
     * @param status the state
     */
    public void showState(Resource.Status status) {
        // LOADING swaps the form for the progress view. RESPONSE and ERROR both bring the form
        // back, so an error never leaves the progress view showing.
        switch (status) {
            case LOADING:
                // display the loading container

                // hide the main form container
                mainFormContainer.setVisibility(View.GONE);

                // show the progress container if exists
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.VISIBLE);
                }

                break;
            case RESPONSE:
            case ERROR:
                // display the main form container

                // show the main form container
                mainFormContainer.setVisibility(View.VISIBLE);

                // hide the progress container if exists
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /*
     * BaseActivity overridden methods
     */

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidUserException(InvalidUserException exception) {
        // Base handling runs first. Then the session is invalidated, and only after that is the
        // app restarted, so the restart never sees the old session.
        super.onInvalidUserException(exception);

        // invalidate the session
        ParentHelper.handleInvalidUser(this);

        // restart the app
        Router.restartApp(this);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onInvalidProfileException(InvalidProfileException exception) {
        // Otto registers only methods declared on the object's own class, so each subclass repeats
        // these handlers with @Subscribe.
        super.onInvalidProfileException(exception);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    /**
     * {@inheritDoc}
     */
    @Subscribe
    @Override
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }

}
