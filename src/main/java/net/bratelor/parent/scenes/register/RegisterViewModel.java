/*
 * Keeps registration state in a ViewModel so it outlives configuration changes: the avatar list,
 * the profile id and the avatar and photo URIs. Every setter stores its input as is, null
 * included, and each getter returns what was last set, or null before that.
 */
package net.bratelor.parent.scenes.register;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import java.util.List;

import net.bratelor.library.api.parent.models.Avatar;
import net.bratelor.library.callbacks.IntentBundleHandler;

/**
 * View Model
 */
public final class RegisterViewModel extends ViewModel implements IntentBundleHandler {

    /**
     * Flag to indicate that view model is initialized
     */
    private boolean initialized;

    /**
     * Profile avatars
     */
    private List<Avatar> avatars;

    /**
     * Profile id
     */
    private Long profileId;

    /**
     * Avatar Uri
     */
    private Uri avatarUri;

    /**
     * Photo Uri
     */
    private Uri photoUri;

    @Override
    public void handleBundle(Bundle bundle) {
        // The bundle's contents are not read here; the first call sets the flag and later calls
        // leave it true.
        if(!initialized) {
            initialized = true;
        }
    }

    public List<Avatar> getAvatars() {
        return avatars;
    }

    public void setAvatars(List<Avatar> input) {
        avatars = input;
    }

    /**
     * A boxed Long, so null means no profile id has been set yet.
     */
    public Long getProfileId() {
        return profileId;
    }

    public void setProfileId(Long input) {
        profileId = input;
    }

    public Uri getAvatarUri() {
        return avatarUri;
    }

    public void setAvatarUri(Uri input) {
        avatarUri = input;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri input) {
        photoUri = input;
    }
}
