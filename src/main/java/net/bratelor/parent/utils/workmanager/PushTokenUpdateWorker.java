package net.bratelor.parent.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.io.IOException;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.models.Device;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;

/**
 * Update user's push token
 */
public class PushTokenUpdateWorker extends GenericWorkerExt {
	/**
	 * Class constructor
	 *
	 * @param context The application {@link Context}
	 * @param params  Parameters to setup the internal state of this worker
	 */
	public PushTokenUpdateWorker(@NonNull final Context context, @NonNull final WorkerParameters params) {
		super(context, params);
	}


	@NonNull
	@Override
	protected Result performWork() throws InvalidUserException, IOException {

        final String token = getInputData().getString("worker_value_1");

        // Only whether a token exists is logged, never the token itself.
        CrashLogger.logWarning("ParentWorker", "PushTokenUpdateWorker: " + (token != null ? "token present" : "no token"));

        // Without a token no request is made and the worker ends with Result.failure().
        if (token != null) {
            final Device device = new Device();
            device.platform = "ANDROID";
            device.uuid = AppSettings.INSTANCE.getDeviceId();
            device.pushToken = token;
            device.model = LibraryHelper.getDeviceName();
            device.version = "4.4.333-r";

            // getApi throws InvalidUserException when no API provider is set, so the device
            // update is never attempted in that case.
            getApi().updateCurrentDevice(device).execute();

            return Result.success();
        }
		return Result.failure();

	}

}
