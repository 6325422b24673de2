package net.bratelor.parent.fragments.dashboard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.q;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bratelor.library.api.bus.ApiEventBus;
import net.bratelor.library.api.parent.models.Avatar;
import net.bratelor.library.api.parent.models.Profile;
import net.bratelor.library.api.parent.requests.AvatarsRequest;
import net.bratelor.library.api.parent.requests.UpdateProfileEvent;
import net.bratelor.library.api.parent.requests.UploadAvatarRequest;
import net.bratelor.library.api.parent.wrappers.AvatarsResponse;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.ErrorLogger;
import net.bratelor.library.utils.helpers.StorageUtils;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;
import net.bratelor.parent.fragments.BaseFragment;
import net.bratelor.parent.scenes.register.AvatarSelector;
import net.bratelor.parent.scenes.register.RegisterViewModel;

/**
 * Control profile avatars.
 */
public class AvatarFragment extends BaseFragment  {

    //region BIND
    @BindView(R.id.btn_camera)
    Button btnCamera;
    @BindView(R.id.btn_continue)
    Button btnContinue;
    /**
     * The order of these eight views decides which slot each avatar lands in; at most eight
     * avatars can ever be shown.
     */
    @BindViews({R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3, R.id.iv_avatar4, R.id.iv_avatar5, R.id.iv_avatar6, R.id.iv_avatar7, R.id.iv_avatar8})
    List<ImageView> ivAvatars;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    //endregion

    //region DATA
    private Profile profile;

    /**
     * Set when the view is rebuilt from saved state and cleared by the next onResume, which then
     * skips one avatar load.
     */
    private boolean restoredFromState;

    private RegisterViewModel registerViewModel;
    private AvatarSelector avatarSelector;
    //endregion

    //region LIFECYCLE
    public static AvatarFragment newInstance(@Nullable Bundle args) {
        AvatarFragment fragment = new AvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerViewModel = ViewModelProviders.of(v()).get(RegisterViewModel.class);
        avatarSelector = new AvatarSelector(v());
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.parent_fragment_avatar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state takes precedence; the arguments are read only on a fresh start.
        if (savedInstanceState != null) {
            profile = (Profile) savedInstanceState.getSerializable("arg_profile");

            restoredFromState = true;
        } else {
            final Bundle arguments = getArguments();
            if (arguments != null) {
                // read the values set from the outside
                profile = (Profile) arguments.getSerializable("arg_profile");
            }
        }

        // check if something can capture an image
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera button is only ever enabled here, and only when some installed app can handle
        // the capture intent.
        if (takePictureIntent.resolveActivity(v().getPackageManager()) != null) {
            btnCamera.setEnabled(true);
        }

        updateAvatars();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so replies that arrive while paused are
        // not delivered here.
        ApiEventBus.getInstance().register(this);

        // Recomputed on every resume because camera and crop results can change the selection
        // while this fragment is in the background.
        updateContinueButton();

        // Avatars are requested only when the view model holds none, and never on the first resume
        // after restoration.
        if (restoredFromState) {
            // skip loading once after the state was restored
            restoredFromState = false;
        } else {
            // load the avatars if none are cached yet
            if (CollectionUtils.isEmpty(registerViewModel.getAvatars())) {
                loadData();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();

        ApiEventBus.getInstance().post(new AvatarsRequest());
    }

    @Override
    public void onPause() {
        super.onPause();
        ApiEventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the profile is saved here; cached avatars and the image selection live in
        // RegisterViewModel.
        outState.putSerializable("arg_profile", profile);
    }
    //endregion

    //region EVENTS

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode != Activity.RESULT_OK) {
            // the camera returned without a photo
            registerViewModel.setCapturedImage(null);
        }
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Request code 1 matches the one used to launch the camera in onCameraClick.
                case 1: {
                    // photo taken by the camera
                    startCrop(registerViewModel.getTempImageUri());
                    break;
                }
                case Crop.REQUEST_PICK: {
                    startCrop(data.getData());
                    break;
                }
                case Crop.REQUEST_CROP: {
                    // Camera and picker results are cropped first; only the crop output becomes
                    // the selected image.
                    registerViewModel.setSelectedImage(Crop.getOutput(data));
                    registerViewModel.setCapturedImage(null);
                    showSelectedImage(registerViewModel.getSelectedImage());
                    break;
                }
            }


        } else if (resultCode == Crop.RESULT_ERROR) {

            // Only crop errors carry their own message; other error results show the generic
            // no-data text.
            if (requestCode == Crop.REQUEST_CROP) {
                Toast.makeText(v(), Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(v(), b(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Click on continue button - select a profile avatar.
     */
    @OnClick(R.id.btn_continue)
    public void onContinueClick(View view) {
        Profile editProfile = getProfile();

        if (editProfile != null) {
            // A captured image takes precedence over a preset avatar, and both over a selected
            // image: the first two are sent as an UpdateProfileEvent, while a selected image is
            // uploaded by its path.
            if (registerViewModel.getCapturedImage() != null) {
                Profile upload = new Profile();
                upload.id = editProfile.id;
                upload.avatar = registerViewModel.getCapturedImage();

                ApiEventBus.getInstance().post(new UpdateProfileEvent(editProfile.id, upload));
                // Progress stays on until onProfileLoaded or onException handles the reply.
                showProgress(true);
            } else if (registerViewModel.getAvatarId() != null) {
                Profile upload = new Profile();
                upload.id = editProfile.id;
                upload.systemAvatar = registerViewModel.getAvatarId();

                ApiEventBus.getInstance().post(new UpdateProfileEvent(editProfile.id, upload));
                showProgress(true);
            } else if (registerViewModel.getSelectedImage() != null) {
                ApiEventBus.getInstance().post(new UploadAvatarRequest(editProfile.id, registerViewModel.getSelectedImage().getPath()));
                showProgress(true);
            } else {
                Toast.makeText(v(), R.string.internal_unknown_exception, Toast.LENGTH_LONG).show();
            }
        } else {
            // show message
            Toast.makeText(v(), R.string.invalid_profile_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Skip avatar step.
     */
    @OnClick(R.id.btn_skip)
    public void onSkipClick(View view) {
        // All three selections are cleared so nothing from this step carries forward, and the
        // result is set to cancelled.
        registerViewModel.setAvatarId(null);
        registerViewModel.setCapturedImage(null);
        registerViewModel.setSelectedImage(null);

        v().setResult(Activity.RESULT_CANCELED);
        resetRegistrationSelection();
    }

    /**
     * Use camera for selecting a profile avatar image.
     */
    @OnClick(R.id.btn_camera)
    public void onCameraClick(View view) {
        if (StorageUtils.isExternalStorageAvailable()) {
            // Choosing the camera drops any preset avatar id picked before.
            registerViewModel.setAvatarId(null);

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(v().getPackageManager()) != null) {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ErrorLogger.logError("AvatarFragment", "Photo capture error", ex);
                }

                // continue only if the File was successfully created
                if (photoFile != null) {
                    // The captured image is recorded before the camera starts; it is cleared
                    // again if the camera returns without a photo.
                    registerViewModel.setCapturedImage(Uri.fromFile(photoFile));

                    try {
                        // Other apps get a content uri; the authority must match the FileProvider
                        // declared for the app, and getUriForFile throws IllegalArgumentException
                        // for files outside its configured paths.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(v(), "net.bratelor.lagoon2.fileprovider", photoFile));
                        startActivityForResult(takePictureIntent, 1);
                    } catch (IllegalArgumentException ex) {
                        Toast.makeText(v(), R.string.internal_unknown_exception, Toast.LENGTH_LONG).show();
                        ErrorLogger.logError("AvatarFragment", "Photo capture error", ex);
                    }
                }
            } else {
                Toast.makeText(v(), b(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(v(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Select custom upload
     */
    @OnClick(R.id.btn_upload)
    public void onUploadClick(View view) {
        if (StorageUtils.isExternalStorageAvailable()) {
            registerViewModel.setAvatarId(null);

            // Start picker to get image for cropping and then use the image in cropping activity.
            Crop.pickImage(v());
        } else {
            Toast.makeText(v(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Click on avatar - select a profile avatar.
     */
    @OnClick({R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3, R.id.iv_avatar4, R.id.iv_avatar5, R.id.iv_avatar6, R.id.iv_avatar7, R.id.iv_avatar8})
    public void onAvatarClick(ImageView view) {
        Avatar avatar = (Avatar) view.getTag();

        // Slots not filled by showAvatars carry no tag, so the slot's own drawable is copied into
        // the large avatar.
        if (avatar != null) {
            registerViewModel.setAvatarId(avatar.id);
            // Picking a preset avatar clears any captured image, so continue sends the preset's
            // id; the selected image below only shows it.
            registerViewModel.setCapturedImage(null);

            // The preview url is preferred over the full image; if both are empty the current
            // selection is left unchanged.
            String imageUrl = TextUtils.isEmpty(avatar.previewUrl) ? avatar.imageUrl : avatar.previewUrl;

            if (!TextUtils.isEmpty(imageUrl)) {
                registerViewModel.setSelectedImage(Uri.parse(imageUrl));
                showSelectedImage(registerViewModel.getSelectedImage());
            }
        } else {
            // no avatar data - show the placeholder drawable
            ivAvatar.setImageDrawable(view.getDrawable());
        }
    }

    /**
     * Handle profile load result.
     */
    @Subscribe
    public void onProfileLoaded(Profile profile) {
        // A null profile keeps the one already held.
        if (profile != null) {
            this.profile = profile;
        }

        // Ends the step: refreshes the views, stops progress, sets RESULT_OK and resets the avatar
        // selector.
        if (isProgressVisible()) {
            // enable UI and hide progress.
            handleProfileState();

            // set the result
            v().setResult(Activity.RESULT_OK);

            resetRegistrationSelection();
        }
    }

    /**
     * Handle Exception.
     */
    @Subscribe
    public void onException(Throwable t) {
        ErrorLogger.logError("AvatarFragment", "onException", t);

        if (isProgressVisible()) {
            // enable UI and hide progress
            handleProfileState();
        }
    }

    /**
     * Avatars load result.
     */
    @Subscribe
    public void onAvatarsLoaded(AvatarsResponse response) {
        // Avatars are reordered and filtered before caching, so the cache holds only ids listed in
        // profile_avatars.
        final List<Avatar> avatars = filterAvatarsByOrder(response.avatars);

        registerViewModel.setAvatars(avatars);

        showAvatars(avatars);
    }

    //endregion

    //region ACTIONS

    /**
     * Get the profile.
     *
     * @return the profile
     */
    protected Profile getProfile() {
        return resolveProfile(false, profile);
    }

    /**
     * Update certain UI components.
     */
    private void updateAvatars() {
        final Profile currentProfile = getProfile();
        loadProfileAvatar(currentProfile);

        if (!CollectionUtils.isEmpty(registerViewModel.getAvatars())) {
            showAvatars(registerViewModel.getAvatars());
        }
    }

    /**
     * Enable the continue button when there is a selection.
     */
    private void updateContinueButton() {
        boolean showContinue = registerViewModel.getCapturedImage() != null || registerViewModel.getSelectedImage() != null;
        btnContinue.setEnabled(showContinue);
    }

    /**
     * Start the crop scene.
     *
     * @param sourceImage the source Image
     */
    private void startCrop(@NonNull Uri sourceImage) {
        // Every crop writes to the same cropped file in the cache dir, so a new crop overwrites
        // the previous output.
        File newFileName = new File(StorageUtils.getCacheDir(v()), "cropped");
        Uri outputUri = Uri.fromFile(newFileName);
        Crop.of(sourceImage, outputUri).asSquare().start(v());
    }

    /**
     * Load the selected image into profile avatar.
     *
     * @param uri crop generated output uri
     */
    private void showSelectedImage(Uri uri) {
        // use a content uri for local files
        Uri displayUri = uri;
        // File uris become content uris through the same FileProvider authority used for the
        // camera; other schemes, such as remote urls, load as they are.
        if (TextUtils.equals(uri.getScheme(), ContentResolver.SCHEME_FILE)) {
            displayUri = FileProvider.getUriForFile(v(), "net.bratelor.lagoon2.fileprovider", new File(uri.getPath()));
        }

        // The old image is cleared first so it does not linger while the new one loads.
        ivAvatar.setImageDrawable(null);
        Picasso.get()
                .load(displayUri)
                .transform(new CircleTransform(0))
                .a(q.NO_CACHE)
                .into(ivAvatar);
        updateContinueButton();
    }

    /**
     * Create the file.
     *
     * @return created file
     * @throws IOException exception during file creation
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The timestamp only has second resolution; createTempFile adds extra characters after the
        // prefix, so two photos in the same second still get distinct files.
        String imageFileName = "photo_" + timeStamp + "_";
        File storageDir = StorageUtils.getStorageDir(v(), Environment.DIRECTORY_PICTURES);

        return File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir      /* directory */
        );
    }

    private void resetRegistrationSelection() {
        avatarSelector.reset();
    }

    /**
     * Set the avatar for profile.
     *
     * @param item the selected profile
     */
    private void loadProfileAvatar(Profile item) {
        // Expects a non-null profile. Without an avatar url, gender F gets the girl placeholder
        // and anything else, including null, the boy placeholder.
        if (item.avatarUrl != null) {
            Picasso.get().load(item.avatarUrl).transform(new CircleTransform()).into(ivAvatar);
        } else {
            if (TextUtils.equals(item.gender, "F")) {
                Picasso.get().load(R.drawable.parent_im_placeholder_girl).transform(new CircleTransform()).into(ivAvatar);
            } else {
                Picasso.get().load(R.drawable.parent_im_placeholder_boy).transform(new CircleTransform()).into(ivAvatar);
            }
        }
    }

    /**
     * Show the avatar.
     *
     * @param avatar    the avatar values
     * @param ivAvatar1 the ImageView to load the remote avatar
     */
    private void loadAvatarInto(@NonNull Avatar avatar, ImageView ivAvatar1) {
        // keep the avatar for the click handler
        ivAvatar1.setTag(avatar);

        String imageUrl;

        // Same choice as in onAvatarClick: preview url first, then full image url, then a bundled
        // image picked by gender.
        if (!TextUtils.isEmpty(avatar.previewUrl)) {
            imageUrl = avatar.previewUrl;
        } else {
            imageUrl = avatar.imageUrl;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl)
                    .transform(new CircleTransform(0))
                    .into(ivAvatar1);
        } else {
            // load internal avatar
            if (TextUtils.equals(avatar.gender, "F")) {
                Picasso.get().load(R.drawable.im_girl_small).into(ivAvatar1);
            } else {
                Picasso.get().load(R.drawable.im_boy_small).into(ivAvatar1);
            }
        }
    }

    /**
     * Fill the avatar array of UI items with avatar data.
     *
     * @param avatars the avatar data
     */
    private void showAvatars(List<Avatar> avatars) {
        if (!CollectionUtils.isEmpty(avatars)) {
            int index = 0;
            for (int i = 0; i < avatars.size(); i++) {
                // Only the first eight avatars get a slot; e.g. ten avatars fill all eight views
                // and the last two are not shown. With fewer avatars the remaining slots are left
                // untouched.
                if (index < ivAvatars.size()) {
                    Avatar avatar = avatars.get(i);
                    loadAvatarInto(avatar, ivAvatars.get(index));
                    index++;
                }
            }
        }
    }

    /**
     * Order the avatars by the ids of the avatar resource array.
     *
     * @param avatars the loaded avatars
     * @return the ordered avatars
     */
    private List<Avatar> filterAvatarsByOrder(List<Avatar> avatars) {
        // The result follows the order of the profile_avatars array, not the response order. Array
        // ids missing from the response are skipped and avatars not in the array are dropped; e.g.
        // array 3,1,2 with loaded ids 1,2,5 yields avatar 1, then avatar 2. Null or empty input
        // returns null.
        if (!CollectionUtils.isEmpty(avatars)) {
            // get the positions of avatars
            int[] avatarIds = getResources().getIntArray(R.array.profile_avatars);

            List<Avatar> orderedAvatars = new ArrayList<>(avatarIds.length);
            for (int id : avatarIds) {
                // Widened to long so equals compares against a boxed Long; a Long id matches only
                // when the values are equal.
                long requiredId = id;
                for (Avatar avatar : avatars) {
                    if (avatar.id.equals(requiredId)) {
                        orderedAvatars.add(avatar);
                        break;
                    }
                }
            }
            return orderedAvatars;
        }
        return null;
    }

    //region STATE

    /**
     * Manage fragment's state after profile loaded.
     */
    private void handleProfileState() {
        // Without a profile the content is hidden and progress is left as it is.
        if (profile == null) {
            setContentVisible(false);
        } else {
            updateAvatars();

            // stop progress
            showProgress(false);
        }
    }
    //endregion

    //region PROGRESS
    @Override
    public boolean isProgressVisible() {
        // Always true, so profile replies and exceptions are handled even when no request from
        // this fragment is pending.
        return true;
    }
    //endregion

}
