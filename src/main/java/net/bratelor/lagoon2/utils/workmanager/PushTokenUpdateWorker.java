/*
 * Builds a Device record from this device's id and model plus the push token given as input, and
 * sends it through the locker API as the current device; the run succeeds only when the call
 * returns a body.
 */
package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.models.Device;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Sends the device's new push token.
 */

public class PushTokenUpdateWorker extends GenericWorkerExt {

    public PushTokenUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws InvalidUserException {
        // Without a token there is nothing to send, so the run fails before any call.
        if (getValue() == null) {
            return Result.failure();
        }
        Device device = new Device();
        device.platform = "ANDROID";
        device.uuid = AppConfig.INSTANCE.getDeviceId(getApplicationContext());
        device.pushToken = getValue();
        device.model = LibraryHelper.getDeviceName();
        device.version = "4.4.333-r";
        // Retrofit gives no body on a non-2xx response, which ends in failure; an IO error is
        // thrown instead, and handleFailure decides the outcome.
        return execute(getApi().updateCurrentDevice(device)) != null ? Result.success() : Result.failure();
    }
}
