package net.bratelor.parent.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.parent.logs.LogUploader;

/**
 * Upload logs
 */
public class LoggerWorker extends GenericWorkerExt {

    /**
	 * Class constructor
	 *
	 * @param context The application {@link Context}
	 * @param params  Parameters to setup the internal state of this worker
	 */
	public LoggerWorker(@NonNull final Context context, @NonNull final WorkerParameters params) {
		super(context, params);
	}

	@NonNull
	@Override
    protected Result performWork() {

	    // The file name comes from the "worker_value_1" input key and is passed on as is, even
	    // when absent.
	    final String filename = getInputData().getString("worker_value_1");

        if (LogUploader.uploadLogs(getApplicationContext(), "PARENT", filename)) {
            return Result.success();
        }

        // A failed upload returns Result.failure() directly instead of going through handleFailure.
        return Result.failure();
	}
}
