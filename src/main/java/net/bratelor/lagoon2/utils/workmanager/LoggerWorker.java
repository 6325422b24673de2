package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.parent.logs.LogUploader;

/**
 * Sends the app's log files with the token given as the input value.
 */

public class LoggerWorker extends GenericWorkerExt {

    public LoggerWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() {
        return LogUploader.uploadLogs(getApplicationContext(), "LOCKER", getValue()) ? Result.success() : Result.failure();
    }
}
