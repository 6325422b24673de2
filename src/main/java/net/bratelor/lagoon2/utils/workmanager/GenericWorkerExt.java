package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Collections;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.locker.LockerApi;
import net.bratelor.api.locker.LockerEventHandler;
import net.bratelor.api.locker.LockerServices;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.workmanager.GenericWorker;

import retrofit2.Call;

/**
 * Base of the child's workers: each makes its calls with the device's token. Work enqueued here
 * carries the tag "LockerWorker", which stopping the locker cancels.
 */
public abstract class GenericWorkerExt extends GenericWorker {

    public static final String TAG = "LockerWorker";

    public GenericWorkerExt(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        if (AppConfig.INSTANCE.isRegistered() && !AppConfig.INSTANCE.isInitialized()) {
            AppConfig.INSTANCE.init(context.getApplicationContext());
        }
    }

    @Nullable
    @Override
    protected Result handleFailure(Throwable throwable) {
        CrashLogger.logError(TAG, getClass().getSimpleName() + ": Worker exception", throwable);

        if (throwable instanceof RetrofitException) {
            // a retryable error leaves the outcome to the retry rule
            return LockerServices.isRetryable((RetrofitException) throwable) ? null : Result.failure();
        }
        if (throwable instanceof InvalidUserException || throwable instanceof SQLException) {
            return Result.failure();
        }
        return null;
    }

    /** The input value under "worker_value_1". */
    protected String getValue() {
        return getInputData().getString("worker_value_1");
    }

    protected LockerApi getApi() throws InvalidUserException {
        final LockerEventHandler apiProvider = AppConfig.INSTANCE.getApiProvider();
        if (apiProvider == null) {
            throw new InvalidUserException("getApi() returns null");
        }
        return apiProvider.getService();
    }

    /** Runs the call here and now; a failed call throws, and doWork's failure rules apply. */
    protected static <T> T execute(Call<T> call) {
        try {
            return call.execute().body();
        } catch (IOException e) {
            throw RetrofitException.fromIOException(e);
        }
    }

    protected long getProfileId() {
        return LibraryData.INSTANCE.getCurrentProfileId();
    }

    public static Operation enqueue(Class<? extends ListenableWorker> worker, Data data) {
        return enqueue(worker, data, null);
    }

    /** One run per worker and unique name at a time; a newer request replaces the pending one. */
    public static Operation enqueue(Class<? extends ListenableWorker> worker, Data data, String uniqueName) {
        String name = uniqueName != null ? worker.getSimpleName() + ":" + uniqueName : worker.getSimpleName();
        return WorkManager.getInstance().enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE,
                buildRequest(worker, data, Collections.singleton(TAG), null));
    }

    /** Work that stopping the locker leaves alone. */
    public static Operation enqueueUntagged(Class<? extends ListenableWorker> worker, Data data) {
        return WorkManager.getInstance().enqueueUniqueWork(worker.getSimpleName(), ExistingWorkPolicy.REPLACE,
                buildRequest(worker, data, null, null));
    }
}
