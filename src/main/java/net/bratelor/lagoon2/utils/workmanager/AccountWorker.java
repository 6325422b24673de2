package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.util.Collections;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.LibraryData;

/**
 * Reads the account and keeps its paid features and this device's profile settings in AppConfig,
 * as the registration does.
 */

public class AccountWorker extends GenericWorkerExt {

    public AccountWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws InvalidUserException {
        Account account = execute(getApi().getAccount());
        if (account == null) {
            return Result.failure();
        }
        AppConfig.INSTANCE.setFeatured(account.isFullyEnabled());
        AppConfig.INSTANCE.setPaidGallery(Boolean.TRUE.equals(account.galleryEnabled));
        AppConfig.INSTANCE.setPaidCapture(Boolean.TRUE.equals(account.captureEnabled));
        // this device's profile, as the parent left it (paused or not)
        for (Profile profile : account.profiles != null ? account.profiles : Collections.<Profile>emptyList()) {
            if (profile.id != null && profile.id == LibraryData.INSTANCE.getCurrentProfileId()) {
                LockerHelper.updateProfileSettings(profile);
            }
        }
        return Result.success();
    }
}
