package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.models.Profile;

/**
 * Tells the server which version of the extension module the device runs.
 */

public class ModuleXUpdateWorker extends GenericWorkerExt {

    public ModuleXUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws InvalidUserException {
        Profile profile = new Profile();
        profile.moduleVersion = getValue();
        return execute(getApi().updateProfile(getProfileId(), profile)) != null ? Result.success() : Result.failure();
    }
}
