/*
 * Shows a summary of the profile being registered and submits it. Pressing yes builds a Profile
 * from the activity-scoped registration data and posts it, with the stored credentials, on the
 * EventBus. The fragment is registered only between onStart and onStop, and in that window a
 * returned Profile, a loaded Token or any Throwable reaches its @Subscribe methods. A created
 * profile is applied locally and may queue an avatar upload. The parent flow then ends; otherwise
 * workers restart, a push token is uploaded and g mode setup or registration opens.
 */
package net.bratelor.lagoon2.fragments.register;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;

import java.io.File;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.api.locker.payloads.ProfileSessionPayload;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.LoadTokenRequest;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.scenes.register.ProfileActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.workmanager.AvatarUpdateWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.PushTokenUpdateWorker;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;
import net.bratelor.library.utils.transform.CircleTransform;

public class SummaryFragment extends BaseBindingFragment {

    private RegisterViewModel viewModel;
    private RegisterNavigator router;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    private boolean restored;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_age)
    TextView tvAge;

    public static SummaryFragment newInstance(Bundle extras) {
        SummaryFragment fragment = new SummaryFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared through the activity scope, so name, age group, gender and avatar values set by
        // other screens of the same activity are read here.
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        router = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            restored = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handlers receive bus events only while the fragment is started, since onStop unregisters
        // it.
        EventBus.getDefault().register(this);

        if (restored) {
            restored = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume shows profile changes made while another screen was in front.
        updateViews();
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    private void updateViews() {
        Uri avatar = viewModel.getProfileData().getAvatarUri();

        if (avatar != null) {
            final Uri resultAvatar;

            if (TextUtils.equals(avatar.getScheme(), "file")) {
                resultAvatar = FileProvider.getUriForFile(getActivity(), "net.bratelor.lagoon2.fileprovider", new File(avatar.getPath()));
            } else {
                resultAvatar = avatar;
            }

            // Clears the old image first so it is not left showing while the new one loads.
            ivAvatar.setImageDrawable(null);

            // NO_CACHE skips Picasso's memory cache on read and write, so an avatar changed at the
            // same URI is loaded again.
            Picasso
                    .get()
                    .load(resultAvatar)
                    .transform(new CircleTransform())
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(ivAvatar);
        } else {
            // Without an avatar, any gender value other than GENDER_M (2) gets the girl drawable.
            // Only GENDER_M gets the boy drawable.
            if (viewModel.getProfileData().gender != LibraryData.GENDER_M) {
                Picasso
                        .get()
                        .load(R.drawable.im_girl_small)
                        .into(ivAvatar);
            } else {
                Picasso
                        .get()
                        .load(R.drawable.im_boy_small)
                        .into(ivAvatar);
            }
        }

        tvDescription.setText(viewModel.getProfileData().name);
        tvAge.setText(LockerHelper.getAgeRangeLabel(getActivity(), viewModel.getProfileData().ageGroup));
    }

    // launches the token upload task
    private void uploadPushToken(String token) {
        CrashLogger.log(Log.INFO, "SummaryFragment", "Refreshed token");

        // The token goes to PushTokenUpdateWorker under the key worker_value_1, the same key used
        // for the avatar path in onProfileCreated.
        GenericWorkerExt.enqueue(PushTokenUpdateWorker.class, new Data.Builder()
                .putString("worker_value_1", token)
                .build());
    }

    @OnClick(R.id.btn_summary_no)
    public void onNoClick(View view) {
        // Opens ProfileActivity instead of submitting; nothing is posted on this path.
        router.openActivity(ProfileActivity.class);
    }

    @OnClick(R.id.btn_summary_yes)
    public void onYesClick(View view) {
        // Starts the loading state; onException and the non-parent branch of onProfileCreated set
        // it back to RESPONSE.
        updateViewState(Resource.Status.LOADING);

        String token;

        // The token task is only checked, not waited for. Unless it has already completed
        // successfully, token is null and registrationId becomes empty, and onProfileCreated later
        // fetches and uploads the token.
        if (FirebaseMessaging.getInstance().getToken().isComplete() && FirebaseMessaging.getInstance().getToken().isSuccessful()) {
            token = FirebaseMessaging.getInstance().getToken().getResult();
        } else {
            token = null;
        }

        Profile profile = new Profile();
        profile.name = viewModel.getProfileData().name;
        profile.os = "ANDROID";
        profile.deviceId = AppConfig.INSTANCE.getDeviceId();
        // Null and empty tokens both become an empty string.
        profile.registrationId = TextUtils.isEmpty(token) ? "" : token;
        profile.ageCategory = viewModel.getProfileData().ageGroup;
        profile.gender = LockerHelper.getGenderCode(viewModel.getProfileData().gender);
        profile.osVersion = Build.VERSION.SDK;
        profile.deviceModel = LibraryHelper.getDeviceName();
        profile.appVersion = "4.4.333-r";
        profile.carrierName = LibraryHelper.getCarrierName(requireActivity());
        profile.systemAvatar = viewModel.getProfileData().systemAvatar;

        // Besides the profile, the payload carries the generic id, auth token, email and password;
        // this fragment listens for a Profile or a Throwable in reply.
        EventBus.getDefault().post(new ProfileSessionPayload(viewModel.getGenericId(), viewModel.getAuthToken(), profile, viewModel.getProfileData().email, viewModel.getProfileData().password));

        // The parent's token comes only with the cookies of a parent's log-in (fast log-in); a
        // parent who has just signed up here has none, and the call would fail as unauthorized.
        if (!TextUtils.isEmpty(viewModel.getGenericId())) {
            Token tokenPayload = new Token();
            tokenPayload.username = viewModel.getProfileData().email;
            tokenPayload.password = viewModel.getProfileData().password;
            // The loaded token is handled in onTokenLoaded.
            EventBus.getDefault().post(new LoadTokenRequest(viewModel.getGenericId(), viewModel.getAuthToken(), tokenPayload));
        }
    }

    @Subscribe
    public void onProfileCreated(Profile profile) {
        CrashLogger.logWarning("SummaryFragment", "Got profile on registration: " + profile.toShortString(false));

        LockerHelper.applyProfile(getContext(), profile);

        // The avatar file is uploaded only when no system avatar was chosen and a custom avatar
        // URI exists; the worker gets the URI's path, not the URI.
        if (viewModel.getProfileData().systemAvatar == null && viewModel.getProfileData().getAvatarUri() != null) {
            GenericWorkerExt.enqueue(AvatarUpdateWorker.class, new Data.Builder()
                    .putString("worker_value_1", viewModel.getProfileData().getAvatarUri().getPath())
                    .build());
        }

        if (viewModel.isParent()) {
            router.openProfileEnd(viewModel.getProfileData());
        } else {
            LockerHelper.restartWorkers(requireActivity(), profile, viewModel.getProfileData().email);

            // An empty registrationId means no push token went out with the profile, so one is
            // requested now and handleTokenTask uploads it.
            if (TextUtils.isEmpty(profile.registrationId)) {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::handleTokenTask);
            }

            updateViewState(Resource.Status.RESPONSE);

            // open g mode setup only while it is disabled and no connection package is present
            if (!Boolean.TRUE.equals(profile.gmodeEnabled) && !SecurityHelper.hasConnectionPackage(requireActivity())) {
                // A null gmodeEnabled counts as disabled here, because Boolean.TRUE.equals returns
                // false for null.
                router.openGmode(profile.id, false);
            } else {
                router.openRegister(true);
            }
        }
    }

    /**
     * A task that failed or is not complete is dropped, with no retry and no message.
     */
    private void handleTokenTask(Task<String> task) {
        if (task.isComplete() && task.isSuccessful()) {
            String token = task.getResult();
            uploadPushToken(token);
        }
    }

    @Subscribe
    public void onTokenLoaded(Token token) {
        // A Token with no token value leaves the stored parent token unchanged.
        if (token.token != null) {
            LockerHelper.updateParentAuthToken(getContext(), token.token);
        }
    }

    @Subscribe
    public void onException(Throwable throwable) {
        // Any Throwable delivered while started ends the loading state and shows a long toast.
        // InvalidProfileException gets its own string; every other error is turned into text by
        // ApiUtils.
        updateViewState(Resource.Status.RESPONSE);

        String errorText = (throwable instanceof InvalidProfileException) ? getString(R.string.invalid_user_exception) : ApiUtils.getErrorMessage(getActivity(), throwable);
        Toast.makeText(getActivity(), errorText, Toast.LENGTH_LONG).show();
    }
}
