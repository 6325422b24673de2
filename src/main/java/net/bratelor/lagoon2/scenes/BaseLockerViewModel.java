package net.bratelor.lagoon2.scenes;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.scenes.BaseViewModel;
import net.bratelor.library.scenes.Router;

/**
 * Base view model class which exposes common properties and services.
 */
public class BaseLockerViewModel extends BaseViewModel {

    public BaseLockerViewModel(SavedStateHandle savedStateHandle) {
        super(savedStateHandle);
    }

    public String getErrorMessage(Context context, Throwable ex) {
        // Profile errors get their own message; every other throwable falls back to the shared API
        // message lookup, including null-safe handling there.
        if (ex instanceof InvalidProfileException) {
            return context.getString(R.string.invalid_user_exception);
        }

        return ApiUtils.getErrorMessage(context, ex);
    }

    /**
     * Clear session data and restart the app
     * @param context
     */
    public void clearSession(Context context) {

        // clear session data
        LockerHelper.stopLocker(context);

        // Clear all data and restart screen
        Router.restartApp(context);
    }
}
