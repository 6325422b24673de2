package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.models.Account;
import net.bratelor.lagoon2.AppConfig;

/**
 * Reads the account and keeps its paid features in AppConfig, as the registration does.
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
        return Result.success();
    }
}
