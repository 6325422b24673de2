/*
 * Shared base for the parent app's scene activities. It makes sure the app settings singleton is
 * initialized when an activity is created, resolves the current profile from the launching intent,
 * and logs screen views to analytics. It also handles API error events delivered as Otto bus
 * events. An invalid user triggers parent-side handling and an app restart; the other three error
 * types go unchanged to the base class.
 */
package net.bratelor.parent.activities;

import android.os.Bundle;

import com.squareup.otto.Subscribe;

import net.bratelor.library.api.exceptions.InvalidProfileException;
import net.bratelor.library.api.exceptions.InvalidUserException;
import net.bratelor.library.api.exceptions.NetworkErrorException;
import net.bratelor.library.api.exceptions.ServerInternalException;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.scenes.BaseSceneActivity;
import net.bratelor.library.scenes.SceneRouter;
import net.bratelor.library.utils.helpers.Analytics;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.utils.helpers.ParentHelper;

/**
 * parent's base activity
 */

public abstract class ParentBaseActivity extends BaseSceneActivity {

	/**
	 * activity lifecycle
	 * @param savedInstanceState
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The check avoids re-initializing the shared settings each time an activity is created.
		if (!AppSettings.INSTANCE.isInitialized()) {
			AppSettings.INSTANCE.initialize(getApplicationContext());
		}
	}

	protected Profile resolveProfile(boolean checkContinueEvent, Profile currentProfile) {
        // The returned profile is whatever the helper derives from the given profile and this
        // activity's intent.
        Profile result = ParentHelper.resolveProfileFromIntent(currentProfile, getIntent());

        if (checkContinueEvent) {
            boolean active = result.isActive;
        }
        return result;
    }

    protected void logMessage(String message) {
        // Records message as the screen name under the "Parent" category.
        Analytics.logScreenView(ParentHelper.getFirebaseAnalytics(getApplication()), message, "Parent");
    }

    // exceptions handler

	@Subscribe
	@Override
	public void onInvalidUserException(final InvalidUserException event) {
		super.onInvalidUserException(event);

		// The base handler runs first, then parent-specific handling, and only then is the app
		// restarted.
		ParentHelper.handleInvalidUser(this);
		SceneRouter.restartApp(this);
	}

	/**
	 * These three overrides add nothing beyond delegating to the base class.
	 */
	@Subscribe
	@Override
	public void onInvalidProfileException(InvalidProfileException exception) {
		super.onInvalidProfileException(exception);
	}

	@Subscribe
	@Override
	public void onServerInternalException(ServerInternalException exception) {
		super.onServerInternalException(exception);
	}

	@Subscribe
	@Override
	public void onNetworkErrorException(NetworkErrorException exception) {
		super.onNetworkErrorException(exception);
	}
}
