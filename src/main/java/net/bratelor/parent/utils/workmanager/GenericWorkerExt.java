package net.bratelor.parent.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.parent.ApiHelper;
import net.bratelor.api.parent.ParentApi;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.workmanager.GenericWorker;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.utils.helpers.ParentHelper;

import org.slf4j.MDC;

/**
 * Default class for worker
 */
public abstract class GenericWorkerExt extends GenericWorker {

    /**
     * Class constructor
     * @param context The application {@link Context}
     * @param params Parameters to setup the internal state of this worker
     */
    public GenericWorkerExt(@NonNull Context context, @NonNull WorkerParameters params) {
        // Settings are initialized only for a registered user whose settings are not yet
        // initialized, and with the application context rather than the one passed in.
        super(context, params);

        if(AppSettings.INSTANCE.isRegistered() && !AppSettings.INSTANCE.isInitialized()) {
            AppSettings.INSTANCE.init(context.getApplicationContext());
        }
    }

    @NonNull
    @Override
	public Result doWork() {
        // Set before super.doWork() so anything logged on this thread during the work carries the
        // version code.
        MDC.put("VERSION_CODE", String.valueOf(44333));
        return super.doWork();
	}

    /**
     * Handle the failure
     * @param throwable Exception thrown
     * @return The result, or null to let the caller decide
     */
    @Nullable
    @Override
    protected Result handleFailure(Throwable throwable) {

        CrashLogger.logError("ParentWorker", getClass().getSimpleName()+": Worker exception", throwable);

        // The unauthorized check comes before the retryable one, so an unauthorized error always
        // triggers handleExit even if it would also count as retryable.
        if(throwable instanceof RetrofitException) {

            final RetrofitException err = (RetrofitException)throwable;

            if(ApiHelper.isUnauthorized(err)) {
                ParentHelper.handleExit(getApplicationContext());
                return Result.failure();
            } else if(ApiHelper.isRetryable(err)) {
                // Null leaves the outcome to the caller, as for any unmatched throwable at the
                // end.
                return null;
            }

            return Result.failure();

        } else if(throwable instanceof InvalidUserException) {
            // Same handling as an unauthorized API error; getApi throws this when no API provider
            // is set.
            ParentHelper.handleExit(getApplicationContext());
            return Result.failure();
        } else if(throwable instanceof SQLException || throwable instanceof NullPointerException) {
            return Result.failure();
        }

        return null;
    }

	/**
	 * Create new task to be processed
	 *
	 * @param cls Worker class
     * @param data Arguments
	 * @return Request to add in queue
	 */
	public static OneTimeWorkRequest
	createRequest(final Class<? extends ListenableWorker> cls, final Data data) {
        // Every request carries the "ParentWorker" tag, the same name used as the log tag in
        // handleFailure.
        Set<String> tags = new HashSet<>();
        tags.add("ParentWorker");
		return enqueueDefault(cls, data, tags);
	}

    /**
     * Get the initialized api interface
     *
     * @throws InvalidUserException If user is not valid
     */
    protected ParentApi getApi() throws InvalidUserException {

        final ParentEventHandler apiProvider = AppSettings.INSTANCE.getApiProvider();

        // fail immediately
        if (apiProvider == null) {
            // handleFailure treats this exception like an unauthorized response and calls
            // handleExit.
            throw new InvalidUserException("getApi() returns null");
        }

        return apiProvider.getService();
    }

}
