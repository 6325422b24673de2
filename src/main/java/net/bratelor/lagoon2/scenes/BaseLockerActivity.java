package net.bratelor.lagoon2.scenes;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.ServerInternalException;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.scenes.BaseActivity;
import net.bratelor.library.scenes.Router;

/**
 * Base activity that handles session errors
 */
public abstract class BaseLockerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any locker screen may be the first to start, so each makes sure the shared config exists
        // before subclasses use it in their own onCreate.
        if (!AppConfig.INSTANCE.isInitialized()) {
            AppConfig.INSTANCE.init(getApplicationContext());
        }
    }

    /**
     * Log tracking message for analytics tool.
     *
     * @param message
     */
    protected void logMessage(String message) {
        // Every screen view is tracked under the fixed category "Locker".
        AnalyticsManager.getInstance().trackScreenView(message, "Locker");
    }

    /**
     * Called when types of exceptions occurs. ({@link InvalidUserException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onInvalidUserException(InvalidUserException exception) {
        // The base handler runs first; the locker is then stopped before the restart so the
        // restarted app finds no saved session.
        super.onInvalidUserException(exception);

        // Clear saved values
        LockerHelper.stopLocker(this);

        // Restart app
        Router.restartApp(this);
    }

    /**
     * Called when types of exceptions occurs. ({@link InvalidProfileException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onInvalidProfileException(InvalidProfileException exception) {
        // Unlike the invalid user case, profile errors get only the base handling here and the
        // session is kept.
        super.onInvalidProfileException(exception);
    }

    /**
     * Called when types of exceptions occurs. ({@link ServerInternalException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onServerInternalException(ServerInternalException exception) {
        super.onServerInternalException(exception);
    }

    /**
     * Called when types of exceptions occurs. ({@link NetworkErrorException} for now.)
     *
     * @param exception
     */
    @Override
    @Subscribe
    public void onNetworkErrorException(NetworkErrorException exception) {
        super.onNetworkErrorException(exception);
    }
}
