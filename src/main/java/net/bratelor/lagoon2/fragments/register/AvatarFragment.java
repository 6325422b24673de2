/*
 * Lets the registering user choose an avatar in one of three ways: tap one of up to eight preset
 * avatars, take a camera photo, or pick an image. Both the photo and the picked image are cropped
 * to a square by the Crop library before use. Choices live in the activity-scoped
 * RegisterViewModel as avatarId, avatarUri and photoUri, so they survive view recreation. Continue
 * or skip copies them into the profile data and opens the summary step. Between onStart and onStop
 * the fragment listens on the Otto bus, where AvatarWrapper events deliver the preset list, which
 * is filtered, cached in the view model and shown.
 */
package net.bratelor.lagoon2.fragments.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Avatar;
import net.bratelor.api.locker.payloads.StatusPayload;
import net.bratelor.api.locker.wrappers.AvatarWrapper;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.transform.CircleTransform;

public class AvatarFragment extends BaseBindingFragment {

    // codes
    private static final int REQUEST_PHOTO_CAPTURE = 1;
    /**
     * These are the crop library's own pick, crop and error codes; onActivityResult tells results
     * apart only by these values.
     */
    private static final int REQUEST_IMAGE_CHOOSER = Crop.REQUEST_PICK;
    static private final int REQUEST_CROP_PHOTO = Crop.REQUEST_CROP;
    private static final int RESULT_CROP_ERROR = Crop.RESULT_ERROR;

    /**
     * Shared with the other registration fragments of the activity. It also caches the loaded
     * avatars, so a recreated view can show them without a new request.
     */
    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;

    // restoring
    private boolean restoring;

    // views
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    /**
     * Enabled in onViewCreated only when some installed app handles image capture; this code never
     * enables it otherwise.
     */
    @BindView(R.id.btn_camera) Button btnCamera;
    /**
     * Enabled only while the view model holds a preset avatar id or an avatar URI; see
     * updateContinueState.
     */
    @BindView(R.id.btn_continue) Button btnContinue;

    // avatars
    @BindViews({R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3, R.id.iv_avatar4,
            R.id.iv_avatar5, R.id.iv_avatar6, R.id.iv_avatar7, R.id.iv_avatar8})
    List<ImageView> ivAvatars;

    /**
     * Creates a new instance with the given arguments
     */
    public static AvatarFragment newInstance(Bundle args) {
        AvatarFragment fragment = new AvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_avatar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // check restore
        if (savedInstanceState != null) {
            // Set when the view is rebuilt from saved state so that onStart skips the network
            // check; the view model's cached avatars are shown just below instead.
            restoring = true;
        }

        // make sure it's possible to take a photo
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity returns null when no app can take a photo, and in that case the camera
        // button stays as the layout left it.
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            btnCamera.setEnabled(true);
        }
        // show loaded avatars
        if (!LibraryHelper.isNullOrEmpty(viewModel.getAvatars())) {
            // Avatars cached by an earlier onAvatarsLoaded are redrawn directly, for example after
            // a rotation.
            showAvatars(viewModel.getAvatars());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // register event bus
        EventBus.getInstance().register(this);
        // update continue state
        updateContinueState();

        // check restore
        if (restoring) {
            restoring = false;
        } else {
            // Only a fresh start with no cached avatars triggers checkNetwork. The bus is
            // registered above first, so an AvatarWrapper posted in response reaches
            // onAvatarsLoaded while this fragment is started.
            if (LibraryHelper.isNullOrEmpty(viewModel.getAvatars())){
                // check network status
                checkNetwork();
            }
        }
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();
        // Posts a StatusPayload on the shared bus after the base check. Results come back to this
        // fragment as bus events, and only while it is registered.
        EventBus.getInstance().post(new StatusPayload());
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in onStart, so events posted while the
        // fragment is stopped are not delivered to it.
        super.onStop();

        // unregister event bus
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only RESULT_OK and the crop library's error code are handled. Any other result, such as
        // a cancel, leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes to the file whose URI was stored in the view model before launch,
            // so that stored URI, not resultData, is what gets cropped.
            if (requestCode == REQUEST_PHOTO_CAPTURE) {
                // do zoom and crop
                cropImage(viewModel.getPhotoUri());
            } else if (requestCode == REQUEST_IMAGE_CHOOSER){
                // do zoom and crop
                cropImage(resultData.getData());
            } else if (requestCode == REQUEST_CROP_PHOTO) {
                // set as picked
                viewModel.setAvatarUri(Crop.getOutput(resultData));
                // set image to display
                showPickedImage(viewModel.getAvatarUri());
            }
        } else if (resultCode == RESULT_CROP_ERROR) {
            // A crop error shows the library's own message; the same error code arriving for any
            // other request shows the generic no_data text.
            if (requestCode == REQUEST_CROP_PHOTO) {
                // show error
                Toast.makeText(getActivity(), Crop.getError(resultData).getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Update continue state
     */
    private void updateContinueState() {
        // Example: a preset tap sets avatarId and a finished crop sets avatarUri; either one alone
        // enables continue.
        btnContinue.setEnabled(viewModel.getAvatarId() != null || viewModel.getAvatarUri() != null);
    }

    /**
     * Crop the image to a square
     * @param source image to crop
     */
    private void cropImage(Uri source) {
        // Every crop writes to the same file named cropped in the external cache dir, so each new
        // crop overwrites the last one and the output URI never changes.
        File destination = new File(FileHelper.findExternalCacheDir(getActivity()), "cropped");
        Crop.of(source, Uri.fromFile(destination))
                .asSquare()
                .start(getActivity());
    }

    /**
     * Display picked avatar
     * @param uri picked image
     */
    private void showPickedImage(Uri uri) {
        // save reference
        Uri uriAvatar = uri;

        // if file scheme was passed, convert to FileProvider URI
        if (TextUtils.equals(uri.getScheme(), "file")) {
            // File URIs, such as the crop output, are turned into content URIs through the app's
            // FileProvider authority; http URLs from preset avatars pass through unchanged.
            uriAvatar = FileProvider.getUriForFile(getActivity(), "net.bratelor.lagoon2.fileprovider", new File(uri.getPath()));
        }

        // show preview
        ivAvatar.setImageDrawable(null);
        // Memory caching is off because the crop output always has the same URI, and a cached
        // bitmap would show the previous crop. Clearing the drawable first removes the old preview
        // while the new one loads.
        Picasso.get()
                .load(uriAvatar)
                .transform(new CircleTransform())
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(ivAvatar);

        // enable button
        updateContinueState();
    }

    /**
     * Create a empty temporary file
     * @return an empty file
     * @throws IOException
     */
    private File createImageFile() throws IOException {
        // timestamp the file
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // build file
        String fileName = "photo_" + timestamp + "_";

        // find storage
        File storage = FileHelper.findExternalFilesDir(getActivity(), Environment.DIRECTORY_PICTURES);

        // build photo file
        return File.createTempFile(fileName, ".jpg", storage);
    }

    /**
     * Continue to summary
     */
    private void submitRegistration() {
        // predefined avatar
        if (viewModel.getAvatarId() != null) {
            // A preset avatar takes priority over a picked image: its id goes to systemAvatar and
            // its URL-derived URI to the profile. With neither set, as after skip, the profile
            // data is left as it was.
            viewModel.getProfileData().systemAvatar = viewModel.getAvatarId();
            viewModel.getProfileData().setAvatarUri(viewModel.getAvatarUri());
        // other image
        } else if (viewModel.getAvatarUri() != null) {
            // A picked image clears any earlier preset id, so the profile carries only the
            // uploaded URI.
            viewModel.getProfileData().systemAvatar = null;
            viewModel.getProfileData().setAvatarUri(viewModel.getAvatarUri());
        }

        // The summary step receives the same view-model id, token and parent flag that the age
        // step passed along.
        navigator.openSummary(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.getProfileData(), viewModel.isParent());
    }

    /**
     * bind data to image
     */
    private void bindAvatar(Avatar a, ImageView iv) {
        // The Avatar is stored as the view's tag so onAvatarClick can tell which preset was
        // tapped; views that were never bound carry no avatar.
        iv.setTag(a);
        String url = "";
        // The HD image is preferred; the standard image is used only when avatarHd is empty.
        if (!TextUtils.isEmpty(a.avatarHd)) {
            url = a.avatarHd;
        } else {
            url = a.avatar;
        }

        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
            .load(url)
            .transform(new CircleTransform())
            .into(iv);
        } else {
            // With no image URL a bundled drawable is shown: the girl image for gender F, and the
            // boy image otherwise, including a null gender.
            if (TextUtils.equals(a.gender, "F")) {
                Picasso.get()
                        .load(R.drawable.im_girl_small)
                        .into(iv);
            } else {
                Picasso.get()
                        .load(R.drawable.im_boy_small)
                        .into(iv);
            }
        }
    }

    /**
     * show avatars for user selection
     * @param avatars list of avatar images
     */
    private void showAvatars(List<Avatar> avatars) {
        if (!LibraryHelper.isNullOrEmpty(avatars)) {
            int index = 0;
            for (int i=0; i<avatars.size(); i++) {
                // Avatars beyond the eight image views are skipped. For example, ten avatars bind
                // the first eight and drop the last two. With fewer avatars the remaining views
                // are left untouched.
                if (index < ivAvatars.size()) {
                    Avatar item = avatars.get(i);
                    ImageView iv = ivAvatars.get(index++);

                    // show avatar
                    bindAvatar(item, iv);
                }
            }
        }
    }

    /**
     * filter avatars
     * @param avatars list of avatars
     * @return filtered list
     */
    private List<Avatar> filterAvatars(List<Avatar> avatars) {
        if (!LibraryHelper.isNullOrEmpty(avatars)) {
            // The result follows the order of PROFILE_AVATAR_IDS, not the server order. Ids the
            // server did not return are left out, and for a repeated server id the first match is
            // taken. Example: ids [5, 2] checked against a server list [2, 7, 5] give [5, 2].
            List<Avatar> result = new ArrayList<Avatar>(LibraryData.PROFILE_AVATAR_IDS.length);
            for (long id : LibraryData.PROFILE_AVATAR_IDS) {
                Avatar avatar = null;

                for (Avatar item : avatars) {
                    if (item.id.equals(id)) {
                        avatar = item;
                        break;
                    }
                }
                if (avatar != null) {
                    result.add(avatar);
                }
            }
            return result;
        }
        // Null or empty input yields null, which showAvatars and the onStart check both treat as
        // having no avatars.
        return null;
    }

    /** BUS EVENTS **/

    @Subscribe
    public void onAvatarsLoaded(AvatarWrapper wrapper) {
        // filter only the ones we need
        List<Avatar> avatars = filterAvatars(wrapper.results);
        // Caching the filtered list lets a restored view redraw it in onViewCreated without asking
        // again.
        viewModel.setAvatars(avatars);
        // show avatars
        showAvatars(avatars);
    }

    /** UI EVENTS **/

    @OnClick(R.id.btn_upload)
    public void onUploadClick(View v) {
        // check storage
        if (FileHelper.isExternalStorageMounted()) {
            // clear avatar selection
            viewModel.setAvatarId(null);
            // do crop
            Crop.pickImage(getActivity());
        } else {
            // When storage is mounted, upload clears the preset id before picking, so the cropped
            // image is what submitRegistration uses; without mounted external storage only this
            // toast is shown.
            Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_camera)
    public void onCameraClick(View v) {
        // Uses the same storage check as upload, and like upload it clears the preset id before
        // launching the camera.
        if (FileHelper.isExternalStorageMounted()) {
            // clear avatar selection
            viewModel.setAvatarId(null);

            // create capture intent
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // set target to create photo
            if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // create file
                File photoFile = null;
                // createImageFile builds a temp file in the external pictures dir, named photo_
                // plus a yyyyMMdd_HHmmss timestamp. createTempFile adds random digits, so two
                // shots in the same second still get distinct files. If the file cannot be
                // created, the toast shows and photoFile stays null, so the camera is not started.
                try {
                    // create the file
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
                }
                // start camera
                if (photoFile != null) {
                    // save image path
                    viewModel.setPhotoUri(Uri.fromFile(photoFile));
                    // set target picture
                    captureIntent.putExtra (MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP ? FileProvider.getUriForFile(getActivity(), "net.bratelor.lagoon2.fileprovider", photoFile) : Uri.fromFile(photoFile));
                    // open camera to take photo
                    startActivityForResult(captureIntent, REQUEST_PHOTO_CAPTURE);
                }
            } else {
                // Reached only when no app handles image capture, the same case in which
                // onViewCreated leaves btnCamera alone.
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClick(View v) {
        submitRegistration();
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick(View v) {
        // clear selection
        viewModel.setAvatarId(null);
        // Skip clears every choice, including any avatar already in the profile data.
        viewModel.setPhotoUri(null);
        viewModel.setAvatarUri(null);
        // Both the view model fields and the profile data are cleared. submitRegistration changes
        // the profile only when a choice exists, so it forwards a profile with no avatar.
        viewModel.getProfileData().systemAvatar = null;
        viewModel.getProfileData().setAvatarUri(null);
        // continue
        submitRegistration();
    }

    @OnClick({ R.id.iv_avatar1, R.id.iv_avatar2, R.id.iv_avatar3, R.id.iv_avatar4,
            R.id.iv_avatar5, R.id.iv_avatar6, R.id.iv_avatar7, R.id.iv_avatar8})
    public void onAvatarClick(ImageView iv) {
        // The tag is set by bindAvatar; views that were never bound return null here.
        Avatar a = (Avatar)iv.getTag();
        if (a != null) {
            viewModel.setAvatarId(a.id);
            // Clearing photoUri drops any pending camera file reference, leaving the preset as the
            // only choice.
            viewModel.setPhotoUri(null);

            String url = "";
            if (!TextUtils.isEmpty(a.avatarHd)) {
                url = a.avatarHd;
            } else {
                url = a.avatar;
            }

            // When both URLs are empty, only the id is stored: avatarUri keeps its earlier value,
            // and neither the preview nor the continue button is updated here.
            if (!TextUtils.isEmpty(url)) {
                viewModel.setAvatarUri(Uri.parse(url));
                // show preview
                showPickedImage(viewModel.getAvatarUri());
            }
        } else {
            // save temp
            ivAvatar.setImageDrawable(iv.getDrawable());
        }
    }
}
