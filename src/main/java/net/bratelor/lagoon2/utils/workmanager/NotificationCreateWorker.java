package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.util.Date;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.ProfileNotification;

/**
 * Tells the parent of an event on the device; its type is the input value.
 */

public class NotificationCreateWorker extends GenericWorkerExt {

    public NotificationCreateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws InvalidUserException {
        ProfileNotification notification = new ProfileNotification();
        notification.profile = getProfileId();
        notification.type = getInputData().getInt("worker_value_1", 0);
        notification.date = new Date();
        return execute(getApi().createNotification(notification)) != null ? Result.success() : Result.failure();
    }
}
