package net.bratelor.library.login.scenes.gmode.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.Social;
import net.bratelor.api.parent.models.SocialResponse;
import net.bratelor.api.parent.requests.CreateSocialRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.requests.SocialRequest;
import net.bratelor.library.LibraryData;
import net.bratelor.library.fragments.BaseStateFragment;
import net.bratelor.library.login.R;
import net.bratelor.library.login.scenes.gmode.GmodeActivity;
import net.bratelor.library.login.scenes.gmode.GmodeScene;
import net.bratelor.library.resource.Resource;
import net.bratelor.library.result.StatusResult;

/**
 * Cookie capture. A fresh start clears the cookie store and opens the Google sign-in; once the
 * sign-in is back, the cookies it left for the Google (YT) and timeline (GT) domains are sent as
 * Social logins, each accepted login is stored as the profile's Social, the profile's g-mode is
 * turned on and a StatusResult is posted. Skip posts an unsuccessful StatusResult.
 */
public class GmodeCookiesFragment extends BaseStateFragment {

    private GmodeScene scene;

    private final List<Social> logins = new ArrayList<>();
    private final List<Social.SocialType> linked = new ArrayList<>();
    private Social pendingLogin;
    private Social pendingSocial;
    private boolean pendingProfile;

    public static GmodeCookiesFragment newInstance(Bundle args) {
        GmodeCookiesFragment fragment = new GmodeCookiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scene = new GmodeScene(requireActivity());

        // a sign-in left from another child's account must not be sent for this one
        if (savedInstanceState == null) {
            CookieManager.getInstance().removeAllCookies(null);
            openSignIn();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_gmode_cookies, container, false);
        view.findViewById(R.id.btn_continue).setOnClickListener(v -> openSignIn());
        view.findViewById(R.id.btn_skip).setOnClickListener(v -> EventBus.getInstance().post(new StatusResult(false)));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getInstance().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!isSending()) {
            sendCookies();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    private void openSignIn() {
        logins.clear();
        linked.clear();
        pendingLogin = null;
        pendingSocial = null;
        pendingProfile = false;
        scene.openSection(GmodeActivity.Section.GmodeLogin, new Bundle(requireArguments()));
    }

    private boolean isSending() {
        return pendingLogin != null || pendingSocial != null || pendingProfile;
    }

    private long getProfileId() {
        return requireArguments().getLong("arg_profile_id", LibraryData.INCORRECT_VALUE);
    }

    /**
     * Does nothing until the sign-in has left cookies for the Google domains.
     */
    private void sendCookies() {
        String cookies = getCookies(LibraryData.DOMAINS_GOOGLE);
        if (cookies == null) {
            return;
        }
        logins.clear();
        linked.clear();
        logins.add(createLogin(Social.SocialType.YT, cookies));

        String timelineCookies = getCookies(LibraryData.DOMAINS_GOOGLE_TIMELINE);
        if (timelineCookies != null) {
            logins.add(createLogin(Social.SocialType.GT, timelineCookies));
        }

        updateViewState(Resource.Status.LOADING);
        sendNextLogin();
    }

    private Social createLogin(Social.SocialType type, String cookies) {
        Social social = new Social();
        social.profile = getProfileId();
        social.socialType = type;
        social.cookies = cookies;
        return social;
    }

    private static String getCookies(Set<String> domains) {
        StringBuilder result = new StringBuilder();
        for (String domain : domains) {
            String cookies = CookieManager.getInstance().getCookie("https://" + domain + "/");
            if (!TextUtils.isEmpty(cookies)) {
                if (result.length() > 0) {
                    result.append("; ");
                }
                result.append(cookies);
            }
        }
        return result.length() > 0 ? result.toString() : null;
    }

    private void sendNextLogin() {
        if (!logins.isEmpty()) {
            pendingLogin = logins.remove(0);
            EventBus.getInstance().post(new SocialRequest(pendingLogin));
        } else if (!linked.isEmpty()) {
            // turn the profile's g-mode on
            Profile profile = new Profile();
            profile.id = getProfileId();
            profile.monitoringMode = true;
            pendingProfile = true;
            EventBus.getInstance().post(new ProfileIdRequest(profile.id, profile));
        } else {
            updateViewState(Resource.Status.RESPONSE);
            Toast.makeText(getContext(), R.string.google_id_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Answers both the login and the storing of the Social; which one is pending tells them apart.
     */
    @Subscribe
    public void onSocialLoaded(SocialResponse response) {
        if (pendingLogin != null) {
            Social login = pendingLogin;
            pendingLogin = null;
            if (response.socialState == SocialResponse.AuthState.AUTH_AUTHENTICATED) {
                pendingSocial = new Social();
                pendingSocial.profile = login.profile;
                pendingSocial.socialType = login.socialType;
                pendingSocial.externalId = response.provision != null ? response.provision.account : null;
                EventBus.getInstance().post(new CreateSocialRequest(pendingSocial));
            } else {
                sendNextLogin();
            }
        } else if (pendingSocial != null) {
            linked.add(pendingSocial.socialType);
            pendingSocial = null;
            sendNextLogin();
        }
    }

    @Subscribe
    public void onProfileLoaded(Profile profile) {
        if (pendingProfile && profile.id != null && profile.id == getProfileId()) {
            pendingProfile = false;
            updateViewState(Resource.Status.RESPONSE);
            EventBus.getInstance().post(new StatusResult(true, true, linked.contains(Social.SocialType.GT)));
        }
    }
}
