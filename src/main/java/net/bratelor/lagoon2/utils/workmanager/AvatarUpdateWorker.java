package net.bratelor.lagoon2.utils.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.requests.ImageUploadRequest;

/**
 * Uploads the picture at the input path as the child's avatar.
 */

public class AvatarUpdateWorker extends GenericWorkerExt {

    public AvatarUpdateWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    protected Result performWork() throws InvalidUserException {
        ImageUploadRequest upload = new ImageUploadRequest(getProfileId(), getValue());
        return execute(getApi().uploadAvatar(upload.getId(), upload.buildBody())) != null ? Result.success() : Result.failure();
    }
}
