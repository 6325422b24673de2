/*
 * Lists the profiles of the account signed in during registration, and lets the user pick one to
 * start a session on this device or add a new one. The work runs through the event bus.
 * checkNetwork posts a credentials payload, and the account, created profile, token and error
 * events come back to the @Subscribe methods while the fragment is registered between onStart and
 * onStop. The shared RegisterViewModel holds the generic id, auth token, sign-in data and loaded
 * account, which every request and navigation step reads. Picking a profile posts a session
 * payload and a token request together, and the created profile is applied locally before
 * navigation moves on.
 */
package net.bratelor.lagoon2.fragments.login;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.api.locker.payloads.CredentialsPayload;
import net.bratelor.api.locker.payloads.ProfileSessionPayload;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.requests.LoadTokenRequest;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.adapters.ProfilesRecyclerAdapter;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.scenes.register.RegisterViewModel;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.PushTokenUpdateWorker;
import net.bratelor.library.callbacks.OnItemClickListener;
import net.bratelor.library.fragments.BaseBindingFragment;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;
import net.bratelor.library.views.decoration.DrawableDividerDecoration;

public class ProfilesFragment extends BaseBindingFragment implements OnItemClickListener {
    private RegisterViewModel viewModel;
    private RegisterNavigator navigator;

    @BindView(R.id.rv_profiles)
    RecyclerView rvProfiles;
    @BindView(R.id.btn_add)
    FloatingActionButton btnAdd;

    private ProfilesRecyclerAdapter adapter;
    /**
     * Position of the last tapped profile. It is written to the saved state under "arg_generic_id"
     * and read back in onViewCreated.
     */
    private int selectedIndex;
    /**
     * Set when the view is recreated from saved state, so onStart can reuse the account already
     * loaded instead of fetching it again. It is cleared at the end of every onStart.
     */
    private boolean restored;

    public static ProfilesFragment newInstance(Bundle bundle) {
        ProfilesFragment fragment = new ProfilesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(requireActivity()).get(RegisterViewModel.class);
        navigator = new RegisterNavigator(requireActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_profiles, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // savedInstanceState is null on a first creation, so restored stays false and onStart
        // loads the account.
        if (savedInstanceState != null) {
            restored = true;
            selectedIndex = savedInstanceState.getInt("arg_generic_id");
        }

        // config recycler
        rvProfiles.setHasFixedSize(true);
        // use a linear layout manager
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        rvProfiles.setLayoutManager(manager);

        // separator
        Drawable divider = getResources().getDrawable(R.drawable.divider_profiles);
        rvProfiles.addItemDecoration(new DrawableDividerDecoration(divider));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits the @Subscribe handlers below to the
        // period while the fragment is started.
        EventBus.getInstance().register(this);

        // do not refresh if restored from saved state, show the account already loaded
        if (restored && viewModel.getAccount() != null) {
            showProfiles(viewModel.getAccount().profiles);
        } else {
            checkNetwork();
        }
        // Clearing the flag means a later onStart without a fresh restore, such as coming back
        // from another screen, fetches the account again.
        restored = false;
    }

    @Override
    protected void checkNetwork() {
        super.checkNetwork();

        // The loading state is shown before posting. onAccountLoaded or onException later switch
        // it back to the response state.
        updateViewState(Resource.Status.LOADING);
        // The credentials come from the profile data kept in the view model during sign-in. The
        // account that comes back is handled by onAccountLoaded.
        EventBus.getInstance().post(new CredentialsPayload(viewModel.getGenericId(), viewModel.getAuthToken(),
                viewModel.getProfileData().email, viewModel.getProfileData().password));
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected position is stored so that onViewCreated can read it back after the
        // fragment is recreated.
        outState.putSerializable("arg_generic_id", selectedIndex);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // back button
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // On a back key press, AppConfig.INSTANCE.destroy() runs first. The event is then
            // still passed to the base class, which decides whether it is consumed.
            AppConfig.INSTANCE.destroy();
        }

        return super.handleKeyEvent(keyCode, event);
    }

    private void showProfiles(List<Profile> data) {
        // Sorts the given list in place by Profile's natural order. Both callers pass the
        // account's own list, so adapter positions match the indexes that onItemClick and
        // onAddClick use on viewModel.getAccount().profiles.
        Collections.sort(data);
        adapter = new ProfilesRecyclerAdapter(getActivity(), data, this);
        rvProfiles.setAdapter(adapter);

        // The add button is only ever made visible here, never hidden. When no slot is free, it
        // keeps whatever visibility it already had.
        if (hasFreeSlots(viewModel.getAccount())) {
            btnAdd.setVisibility(View.VISIBLE);
        }
    }

    private boolean hasFreeSlots(Account account) {
        // A null account, or one with no profile limit set, never shows the add button. For
        // example, 2 profiles with maxProfileCount 3 leaves one free slot.
        return (account != null && account.maxProfileCount != null && account.profiles.size() < account.maxProfileCount);
    }

    /**
     * The token is logged, then queued for PushTokenUpdateWorker through GenericWorkerExt under
     * the "worker_value_1" key, so the update runs outside the fragment.
     */
    private void registerPushToken(String pushToken) {
        CrashLogger.log(Log.INFO, "ProfilesFragment", "Refreshed token: " + pushToken);
        // New token was issued, register it
        Data data = new Data.Builder()
            .putString("worker_value_1", pushToken)
            .build();
        GenericWorkerExt.enqueue(PushTokenUpdateWorker.class, data);
    }

    @Override
    public void onItemClick(View view, int position) {
        updateViewState(Resource.Status.LOADING);
        // The tapped position is recorded and also kept across recreation by onSaveInstanceState.
        selectedIndex = position;

        // add registration id
        String pushToken;
        // The token is used only if the Firebase token task has already finished successfully;
        // this code does not wait for it. A pending token leaves registrationId empty, and
        // onProfileCreated then registers the token once it arrives.
        if (FirebaseMessaging.getInstance().getToken().isComplete()
                && FirebaseMessaging.getInstance().getToken().isSuccessful()) {
            pushToken = FirebaseMessaging.getInstance().getToken().getResult();
        } else {
            pushToken = null;
        }

        // The position indexes the account's profile list, which showProfiles sorted in the same
        // order as the adapter. The device details below are written onto that Profile object
        // before it is posted.
        Profile item = viewModel.getAccount().profiles.get(position);
        item.os = "ANDROID";
        item.deviceId = AppConfig.INSTANCE.getDeviceId();
        // A null or empty token is sent as an empty string, never null.
        item.registrationId = TextUtils.isEmpty(pushToken) ? "" : pushToken;
        item.osVersion = Build.VERSION.SDK;
        item.deviceModel = LibraryHelper.getDeviceName();
        item.appVersion = "4.4.333-r";
        item.carrierName = LibraryHelper.getCarrierName(requireActivity());
        item.avatar = null;

        // Two requests are posted back to back. One is the session payload, whose Profile reply is
        // handled by onProfileCreated. The other is a parent token request built from the same
        // sign-in email and password, whose Token reply is handled by onTokenLoaded.
        EventBus.getInstance().post(new ProfileSessionPayload(viewModel.getGenericId(), viewModel.getAuthToken(),
                item, viewModel.getProfileData().email, viewModel.getProfileData().password));
        // request token
        Token token = new Token();
        token.username = viewModel.getProfileData().email;
        token.password = viewModel.getProfileData().password;
        EventBus.getInstance().post(new LoadTokenRequest(viewModel.getGenericId(), viewModel.getAuthToken(), token));
    }

    @OnClick(R.id.btn_add) public void onAddClick(View v) {
        // A null or empty profile list gives index 0. Otherwise the new profile's index is the
        // current count, so 2 existing profiles give index 2.
        int profileIndex = 0;
        if (!LibraryHelper.isNullOrEmpty(viewModel.getAccount().profiles)) {
            profileIndex = viewModel.getAccount().profiles.size();
        }

        viewModel.getProfileData().userHash = viewModel.getAccount().userHash;
        viewModel.getProfileData().profileIndex = profileIndex;

        navigator.openProfile(viewModel.getGenericId(), viewModel.getAuthToken(), viewModel.getProfileData(), false);
    }

    @Subscribe
    public void onAccountLoaded(Account event) {
        // The account is stored in the view model before display, because showProfiles,
        // hasFreeSlots, onItemClick and onAddClick all read it from there.
        viewModel.setAccount(event);
        showProfiles(event.profiles);
        updateViewState(Resource.Status.RESPONSE);
    }

    @Subscribe
    public void onProfileCreated(Profile event) {
        CrashLogger.logWarning("ProfilesFragment", "Got profile on registration: " + event.toShortString(false));

        // Before leaving this screen, the created profile is applied locally, and the background
        // workers are restarted with it and the sign-in email.
        LockerHelper.applyProfile(getContext(), event);
        LockerHelper.restartWorkers(requireContext(), event, viewModel.getProfileData().email);

        // no push token yet, register it once it is available
        if (TextUtils.isEmpty(event.registrationId)) {
            // The listener fires when the token task completes, and onTokenResult passes on only a
            // successful result for registration.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> onTokenResult(task));
        }

        updateViewState(Resource.Status.RESPONSE);
        // Boolean.TRUE.equals treats a null gmodeEnabled as false. If it is enabled or the
        // connection package check passes, registration continues; otherwise the gmode step opens
        // for this profile id.
        if (Boolean.TRUE.equals(event.gmodeEnabled) || SecurityHelper.hasConnectionPackage(requireActivity())) {
            navigator.openRegister(true);
        } else {
            navigator.openGmode(event.id, false);
        }
    }

    private void onTokenResult(Task<String> token) {
        if (token.isComplete() && token.isSuccessful()) {
            registerPushToken(token.getResult());
        }
    }

    @Subscribe
    public void onTokenLoaded(Token event) {
        // A null token leaves the stored parent auth token unchanged.
        if (event.token != null) {
            LockerHelper.updateParentAuthToken(getContext(), event.token);
        }
    }

    @Subscribe
    public void onException(Throwable error) {
        // Any error posted on the bus ends the loading state, whether it came from the account
        // load or the profile session.
        updateViewState(Resource.Status.RESPONSE);
        // format and show error
        int duration = Toast.LENGTH_LONG;
        // InvalidProfileException gets a fixed string, and every other error is formatted by
        // ApiUtils.
        String messageText = (error instanceof InvalidProfileException ?
            getString(R.string.invalid_user_exception) : ApiUtils.getErrorMessage(getActivity(), error));
        Toast toast = Toast.makeText(getActivity(), messageText, duration);
        toast.show();
    }
}
