/*
 * Lets the parent choose an avatar during registration, either a preset image or a camera or
 * gallery photo cropped to a square. State lives in the activity-scoped AvatarViewModel. The
 * fragment observes its LiveData to enable Continue, show the preview, fill the preset slots and
 * finish on success. Capture or pick results start a crop, and the crop result goes to
 * setPhotoUri.
 */
package net.bratelor.parent.scenes.register.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

import net.bratelor.api.parent.models.Avatar;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.livedata.LiveDataUtils;
import net.bratelor.library.utils.transform.CircleTransform;
import net.bratelor.parent.R;
import net.bratelor.parent.scenes.register.RegisterNavigator;
import net.bratelor.parent.scenes.register.viewmodels.AvatarViewModel;

/**
 * Interface to select parent's avatar
 */
public class AvatarFragment extends BaseBindingFragment {

    /* Views */
    @BindView(2989)
    ImageView ivAvatar;
    /**
     * Eight preset slots, filled in list order by loadAvatars and all routed to onAvatarClick.
     */
    @BindViews({2990, 2991, 2992, 2993, 2994, 2995, 2996, 2997})
    List<ImageView> ivAvatars;
    @BindView(2650)
    Button btnUpload;
    @BindView(2631)
    Button btnCamera;
    @BindView(2633)
    Button btnContinue;
    /* View model */
    private AvatarViewModel viewModel;
    /* Navigator */
    private RegisterNavigator navigator;

    /**
     * Constructor of the fragment
     *
     * @return new instance
     */
    public static AvatarFragment newInstance(Bundle arguments) {
        AvatarFragment fragment = new AvatarFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model comes from the activity's provider, so it outlives this fragment and is
        // shared with the activity.
        super.onCreate(savedInstanceState);
        // get view model
        viewModel = new ViewModelProvider(requireActivity()).get(AvatarViewModel.class);
        viewModel.attachFragment(this);
        // init navigator
        navigator = new RegisterNavigator(requireActivity());
        // save result code
        setResultCode(viewModel.getResult());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.parent_fragment_avatar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Upload needs storage, and camera needs storage plus an available camera; without storage
        // a long toast explains why both buttons are off.
        boolean storageAvailable = viewModel.hasStorage();
        if (!storageAvailable) {
            Toast.makeText(getActivity(), R.string.storage_exception, Toast.LENGTH_LONG).show();
        }
        btnCamera.setEnabled(storageAvailable && viewModel.isCameraAvailable(getContext()));
        btnUpload.setEnabled(storageAvailable);

        observeViewModel();
    }

    /**
     * Loads avatar photo to ImageView
     *
     * @param avatar avatar resource
     * @param view   ImageView where to load
     */
    private void loadAvatar(Avatar avatar, ImageView view) {
        // The tag carries the Avatar so onAvatarClick can read it back from the clicked view.
        view.setTag(avatar);
        // Prefers the HD URL and falls back to the plain one. If both are empty, "F" gets the girl
        // placeholder and any other gender, including null, gets the boy one.
        String url = !TextUtils.isEmpty(avatar.avatarHd)
                ? avatar.avatarHd : avatar.avatar;
        if (!TextUtils.isEmpty(url)) {
            Picasso.get().load(url)
                    .transform(new CircleTransform())
                    .into(view);
        } else {
            if (TextUtils.equals(avatar.gender, "F")) {
                Picasso.get().load(R.drawable.im_girl_small).into(view);
            } else {
                Picasso.get().load(R.drawable.im_boy_small).into(view);
            }
        }
    }

    /**
     * Subscribe to the live data observables
     */
    private void observeViewModel() {
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed and
        // are added again on recreation.
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::updateViewState);
        viewModel.getHasImageLiveData().observe(getViewLifecycleOwner(), this::updateContinueButton);
        // passThrough is given as the filter predicate for the success stream, and
        // onRegistrationComplete handles what comes through.
        LiveDataUtils.filter(viewModel.getSuccessLiveData(), AvatarFragment::passThrough).observe(getViewLifecycleOwner(), this::onRegistrationComplete);
        viewModel.getAvatarUriLiveData().observe(getViewLifecycleOwner(), this::showPreview);
        // hasItems is the predicate here, returning false for a null or empty list.
        LiveDataUtils.filter(viewModel.getAvatarsLiveData(), AvatarFragment::hasItems).observe(getViewLifecycleOwner(), this::loadAvatars);
    }

    /**
     * Enable or disable continue button depending on avatar upload or selected
     *
     * @param hasImage true if avatar exists
     */
    private void updateContinueButton(Boolean hasImage) {
        btnContinue.setEnabled(hasImage);
    }

    private void onRegistrationComplete(Boolean success) {
        // The result code is set before finishing so the caller receives RESULT_OK.
        setResultCode(Activity.RESULT_OK);
        navigator.finish();
    }

    private void showPreview(Uri uri) {
        // NO_CACHE makes Picasso bypass its memory cache, so a file rewritten at the same URI
        // shows its new content.
        Picasso.get().load(uri).transform(new CircleTransform()).memoryPolicy(MemoryPolicy.NO_CACHE).into(ivAvatar);
    }

    private static Boolean hasItems(List items) {
        // Returns false for null or empty, true otherwise.
        return LibraryHelper.isNullOrEmpty(items) ? false : true;
    }

    private void loadAvatars(List avatars) {
        // i and j advance together, so only the first eight avatars fill slots. For example, a
        // list of 10 fills slots 0 to 7 and ignores items 8 and 9.
        for (int i = 0, j = 0; i < avatars.size(); i++) {
            if (j < ivAvatars.size()) {
                ImageView imageView = ivAvatars.get(j);
                loadAvatar((Avatar) avatars.get(i), imageView);
                j++;
            }
        }
    }

    private static Boolean passThrough(Boolean value) {
        // Returns its argument unchanged.
        return value;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK or Crop.RESULT_ERROR, such as a cancel, are ignored. The request
        // codes are the camera request from RegisterNavigator and the ones used by the crop
        // library.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the one captureImage uses. The photo is read from getCropUri
                // and cropped into getCroppedFileUri.
                case 1:
                    // photo taken with the camera
                    navigator.cropImage(viewModel.getCropUri(), viewModel.getCroppedFileUri(getContext()));
                    break;
                case Crop.REQUEST_PICK:
                    // image picked from the gallery
                    navigator.cropImage(data.getData(), viewModel.getCroppedFileUri(getContext()));
                    break;
                case Crop.REQUEST_CROP:
                    // cropped image ready
                    viewModel.setPhotoUri(Crop.getOutput(data));
                    break;
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // error reported by the crop library
            if (requestCode == Crop.REQUEST_CROP) {
                // A crop failure shows the library's error message; failures for any other request
                // show the no_data string.
                Toast.makeText(getActivity(), Crop.getError(data).getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick(2650)
    public void onUploadClick(View view) {
        navigator.pickImage();
    }

    @OnClick(2631)
    public void onCameraClick(View view) {
        try {
            // Any exception from creating the photo URI or starting the camera is caught, shown as
            // a long toast and logged.
            navigator.captureImage(viewModel.createPhotoUri(getContext()));
        } catch (Exception ex) {
            Toast.makeText(getActivity(), R.string.internal_unknown_exception, Toast.LENGTH_LONG).show();
            CrashLogger.logError(AvatarFragment.class.getSimpleName(), "Photo capture error", ex);
        }
    }

    @OnClick({2990, 2991, 2992, 2993, 2994, 2995, 2996, 2997})
    public void onAvatarClick(ImageView view) {
        // A slot that loadAvatars never filled has no tag, so setAvatar receives null.
        viewModel.setAvatar((Avatar) view.getTag());
    }

    @OnClick(2648)
    public void onSkipClick(View view) {
        // Finishes with whatever result code onCreate took from the view model.
        navigator.finish();
    }

    @OnClick(2633)
    public void onContinueClick(View view) {
        // A false return shows an error toast. On success nothing happens here, and finishing is
        // left to the success observer.
        if (!viewModel.saveChanges()) {
            Toast.makeText(getActivity(), R.string.internal_unknown_exception, Toast.LENGTH_LONG).show();
        }
    }
}
