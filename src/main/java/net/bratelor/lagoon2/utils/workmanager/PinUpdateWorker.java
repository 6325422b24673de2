package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.lagoon2.AppConfig;

/**
 * Keeps the new PIN of the device and sends it to the parent.
 */

public class PinUpdateWorker extends GenericWorkerExt {

    public PinUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws InvalidUserException {
        AppConfig.INSTANCE.setPin(getApplicationContext(), getValue());
        Profile profile = new Profile();
        profile.unblockPassword = getValue();
        return execute(getApi().updateProfile(getProfileId(), profile)) != null ? Result.success() : Result.failure();
    }
}
