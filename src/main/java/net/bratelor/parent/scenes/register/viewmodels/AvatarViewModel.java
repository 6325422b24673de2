/*
 * Holds the state of an avatar-picking registration screen. The profile, a chosen stock avatar, a
 * camera photo URI and a crop URI live in the SavedStateHandle under string keys, so they survive
 * process recreation, while the derived LiveData are built lazily on first request. Loading and
 * saving are posted on the event bus, and results come back through the @Subscribe methods, which
 * filter the avatar list or publish state and success. saveChanges picks between a profile update
 * carrying the chosen avatar id and an upload of the photo file, with the avatar checked first.
 * setState and setSuccess do nothing until their LiveData has been requested, so observers must
 * subscribe before a save.
 */
package net.bratelor.parent.scenes.register.viewmodels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.requests.LoadAvatarsRequest;
import net.bratelor.api.parent.requests.ImageUploadRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.models.Avatar;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.wrappers.AvatarsWrapper;
import net.bratelor.library.LibraryData;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.parent.scenes.BaseParentViewModel;

public final class AvatarViewModel extends BaseParentViewModel {

    /**
     * Starts as Resource::fromData mapped over the avatar list, then is overwritten with LOADING,
     * RESPONSE or ERROR during a save.
     */
    private MutableLiveData<Resource.Status> state;
    private MutableLiveData<List<Avatar>> avatars;
    private MediatorLiveData<Uri> avatarUri;
    private MediatorLiveData<Boolean> hasImage;
    private MutableLiveData<Boolean> success;

    public AvatarViewModel(SavedStateHandle handle) {
        super(handle);
    }

    public Profile getProfile() {
        return (Profile) savedState.get("arg_profile");
    }

    private void setAvatars(List<Avatar> avatars) {
        this.avatars.setValue(avatars);
    }

    public void setCropUri(Uri cropUri) {
        savedState.set("arg_url_2", cropUri);
    }

    public Uri getCropUri() {
        return (Uri) savedState.get("arg_url_2");
    }

    /**
     * The avatar is cleared first because saveChanges prefers a chosen avatar; without this, a
     * newly taken photo would never be uploaded while an older avatar choice remained.
     */
    public void setPhotoUri(Uri photoUri) {
        setAvatar(null);
        savedState.set("arg_url", photoUri);
    }

    public Uri getPhotoUri() {
        return (Uri) savedState.get("arg_url");
    }

    public void setAvatar(Avatar avatar) {
        savedState.set("arg_avatar", avatar);
    }

    public Avatar getAvatar() {
        return (Avatar) savedState.get("arg_avatar");
    }

    public LiveData<Profile> getProfileLiveData() {
        return savedState.getLiveData("arg_profile");
    }

    /**
     * The first call creates the LiveData and posts the load request; later calls return the same
     * instance without reloading.
     */
    public LiveData<List<Avatar>> getAvatarsLiveData() {
        if (avatars == null) {
            avatars = new MutableLiveData<>();
            loadAvatars();
        }

        return avatars;
    }

    public LiveData<Uri> getPhotoUriLiveData() {
        return savedState.getLiveData("arg_url");
    }

    public LiveData<Avatar> getAvatarLiveData() {
        return savedState.getLiveData("arg_avatar");
    }

    /**
     * Going through getAvatarsLiveData means that asking only for the state still creates the
     * avatar list and starts its load.
     */
    public LiveData<Resource.Status> getStateLiveData() {
        if (state == null) {
            state = (MutableLiveData<Resource.Status>) LiveDataUtils.map(getAvatarsLiveData(), Resource::fromData);
        }
        return state;
    }

    /**
     * A status set before getStateLiveData was called is dropped.
     */
    private void setState(Resource.Status status) {
        if (state != null) {
            state.setValue(status);
        }
    }

    /**
     * Null photo URIs and null avatars are filtered out, so this only receives true, and only once
     * a photo or an avatar exists; until then it has no value.
     */
    public LiveData<Boolean> getHasImageLiveData() {
        if (hasImage == null) {
            hasImage = new MediatorLiveData<>();
            hasImage.addSource(LiveDataUtils.filter(getPhotoUriLiveData(), AvatarViewModel::isUriPresent), this::onPhotoUriChanged);
            hasImage.addSource(LiveDataUtils.filter(getAvatarLiveData(), AvatarViewModel::isAvatarPresent), this::onAvatarSelected);
        }

        return hasImage;
    }

    private static Boolean isUriPresent(Uri uri) {
        return uri != null;
    }

    private void onPhotoUriChanged(Uri uri) {
        hasImage.setValue(Boolean.valueOf(true));
    }

    private static Boolean isAvatarPresent(Avatar avatar) {
        return avatar != null;
    }

    private void onAvatarSelected(Avatar avatar) {
        hasImage.setValue(Boolean.valueOf(true));
    }

    public LiveData<Boolean> getSuccessLiveData() {
        if (success == null) {
            success = new MutableLiveData<>();
        }

        return success;
    }

    private void setSuccess(Boolean success) {
        if (this.success != null) {
            this.success.setValue(success);
        }
    }

    /**
     * Merges three sources, and the latest emission wins: the profile's stored avatar URL, the
     * photo URI (null included, which blanks the preview), and a selected avatar (nulls filtered
     * out). For example, a profile URL is shown first and is replaced as soon as a photo URI is
     * set.
     */
    public LiveData<Uri> getAvatarUriLiveData() {
        if (avatarUri == null) {
            avatarUri = new MediatorLiveData<>();
            avatarUri.addSource(getProfileLiveData(), this::onProfileChanged);
            avatarUri.addSource(getPhotoUriLiveData(), this::forwardUri);
            avatarUri.addSource(LiveDataUtils.filter(getAvatarLiveData(), AvatarViewModel::isAvatarSet), this::onAvatarChanged);
        }

        return avatarUri;
    }

    private void onProfileChanged(Profile profile) {
        // A profile without an avatar URL yields a null Uri rather than parsing null.
        avatarUri.setValue(profile.avatar != null ? Uri.parse(profile.avatar) : null);
    }

    private void forwardUri(Uri uri) {
        avatarUri.setValue(uri);
    }

    private static Boolean isAvatarSet(Avatar avatar) {
        return avatar != null;
    }

    private void onAvatarChanged(Avatar avatar) {
        // Uses the HD URL when it is non-empty and otherwise falls back to the plain avatar URL.
        avatarUri.setValue(Uri.parse(!TextUtils.isEmpty(avatar.avatarHd) ? avatar.avatarHd : avatar.avatar));
    }

    public boolean hasStorage() {
        return FileHelper.isExternalStorageMounted();
    }

    public boolean isCameraAvailable(Context context) {
        Intent startCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return startCamera.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The file name is fixed, so each crop overwrites the previous one in the external cache
     * directory.
     */
    public Uri getCroppedFileUri(Context context) {
        File file = new File(FileHelper.findExternalCacheDir(context), "cropped");
        return Uri.fromFile(file);
    }

    private File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "photo_" + timeStamp + "_";
        File storageDir = FileHelper.findExternalFilesDir(context, Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }

    public Uri createPhotoUri(Context context) throws IOException {
        File photoFile = createImageFile(context);

        // The crop URI keeps the plain file URI of the new file, while the returned URI may be a
        // content URI; both point at the same file.
        setCropUri(Uri.fromFile(photoFile));
        // Content uri from API 21 on, plain file uri before
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoUri = FileProvider.getUriForFile(context, "net.bratelor.lagoon2.fileprovider", photoFile);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }

        return photoUri;
    }

    /**
     * Keeps the avatars whose ids appear in PROFILE_AVATAR_IDS, in that list's order rather than
     * the server's; ids with no match are skipped and null or empty input returns null. Example:
     * ids {3, 1} with server avatars [1, 2, 3] give [3, 1].
     */
    private List<Avatar> filterAvatarsByIds(List<Avatar> avatars) {
        if (!LibraryHelper.isNullOrEmpty(avatars)) {
            // keep only the avatars listed in PROFILE_AVATAR_IDS, in that order
            List<Avatar> filtered = new ArrayList<>(LibraryData.PROFILE_AVATAR_IDS.length);
            for (long id : LibraryData.PROFILE_AVATAR_IDS) {
                for (Avatar avatar : avatars) {
                    if (avatar.id.equals(id)) {
                        filtered.add(avatar);
                        break;
                    }
                }
            }

            return filtered;
        }

        return null;
    }

    public void loadAvatars() {
        EventBus.getInstance().post(new LoadAvatarsRequest());
    }

    /**
     * Sends a new Profile with only the id and systemAvatar filled in, so getProfile and getAvatar
     * must both be non-null here.
     */
    private void updateProfile() {
        setState(Resource.Status.LOADING);
        Profile profile = new Profile();
        profile.id = getProfile().id;
        profile.systemAvatar = getAvatar().id;
        EventBus.getInstance().post(new ProfileIdRequest(profile.id, profile));
    }

    private void uploadAvatar() {
        setState(Resource.Status.LOADING);
        // getPath turns the file URI of the photo into the filesystem path sent for upload.
        EventBus.getInstance().post(new ImageUploadRequest(getProfile().id, getPhotoUri().getPath()));
    }

    /**
     * Returns false and posts nothing when neither an avatar nor a photo has been chosen;
     * otherwise a request is posted and the outcome arrives later through onProfileLoaded or
     * onException.
     */
    public boolean saveChanges() {
        if(getAvatar() != null) {
            updateProfile();
            return true;
        }
        else if(getPhotoUri() != null) {
            uploadAvatar();
            return true;
        }

        return false;
    }

    @Subscribe
    public void onAvatarsLoaded(AvatarsWrapper response) {
        // A null results list reaches filterAvatarsByIds and leaves the avatar list set to null.
        setAvatars(filterAvatarsByIds(response.results));
    }

    @Subscribe
    public void onProfileLoaded(Profile profile) {
        // Any Profile event delivered here is taken as the end of a save, which sets RESPONSE and
        // reports success.
        setState(Resource.Status.RESPONSE);
        setSuccess(Boolean.valueOf(true));
    }

    @Subscribe
    public void onException(Throwable throwable) {
        // Every Throwable delivered through the bus is logged and turned into ERROR plus a false
        // success flag.
        CrashLogger.logError("AvatarVM", "onException", throwable);
        setState(Resource.Status.ERROR);
        setSuccess(Boolean.valueOf(false));
    }
}
