package net.bratelor.api.locker;

import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.locker.callbacks.AvatarsCallback;
import net.bratelor.api.locker.callbacks.DownloadCallback;
import net.bratelor.api.locker.callbacks.EmptyCallback;
import net.bratelor.api.locker.callbacks.ErrorCallback;
import net.bratelor.api.locker.callbacks.ModulesCallback;
import net.bratelor.api.locker.callbacks.ProfileUrlCallback;
import net.bratelor.api.locker.models.ProfileUrl;
import net.bratelor.api.locker.payloads.AccountHolderPayload;
import net.bratelor.api.locker.payloads.AccountPayload;
import net.bratelor.api.locker.payloads.CredentialsPayload;
import net.bratelor.api.locker.payloads.DownloadPayload;
import net.bratelor.api.locker.payloads.LoadTokenEvent;
import net.bratelor.api.locker.payloads.ProfileSessionPayload;
import net.bratelor.api.locker.payloads.ProfileUrlPayload;
import net.bratelor.api.locker.payloads.ResetPayload;
import net.bratelor.api.locker.payloads.StatusPayload;
import net.bratelor.api.parent.ApiHelper;
import net.bratelor.api.parent.models.Token;

/**
 * Otto subscriber that turns each payload the child's device posts into one call of LockerApi;
 * the answer comes back on the bus through the locker callbacks.
 */
public final class LockerEventHandler {

    /** The child device's token; null before the device is registered. */
    private final String authToken;

    private LockerApi service;

    public LockerEventHandler(String authToken) {
        this.authToken = authToken;
    }

    /**
     * The client that carries the device's token; without one, InvalidUserException.
     */
    public synchronized LockerApi getService() throws InvalidUserException {
        if (TextUtils.isEmpty(authToken)) throw new InvalidUserException();

        if (service == null)
            service = LockerServices.createWithBearerAuth(ApiHelper.baseUrl(), null, authToken);

        return service;
    }

    @Subscribe
    public void onCreateAccount(AccountPayload payload) {
        LockerServices.createDefault(ApiHelper.baseUrl()).createAccount(payload.getAccount())
                .enqueue(new ErrorCallback<>());
    }

    @Subscribe
    public void onValidateAccount(AccountHolderPayload payload) {
        LockerServices.createDefault(ApiHelper.baseUrl()).validateAccount(payload.getAccount())
                .enqueue(new ErrorCallback<>());
    }

    @Subscribe
    public void onLoadAccount(CredentialsPayload payload) {
        LockerServices.createWithBasicAuth(ApiHelper.baseUrl(), payload.getLogin(), payload.getPassword()).getAccount()
                .enqueue(new ErrorCallback<>());
    }

    /** The parent's e-mail and password authorize the call. */
    @Subscribe
    public void onCreateProfileSession(ProfileSessionPayload payload) {
        LockerServices.createWithBasicAuth(ApiHelper.baseUrl(), payload.getEmail(), payload.getPassword())
                .createProfileSession(payload.getProfile()).enqueue(new ErrorCallback<>());
    }

    /** Key and value are the session and CSRF cookies of the parent's log-in. */
    @Subscribe
    public void onLoadToken(LoadTokenEvent event) {
        Token token = new Token();
        token.username = event.getEmail();
        token.password = event.getPassword();
        String csrf = !TextUtils.isEmpty(event.getValue()) ? event.getValue().split("=")[1] : null;
        LockerServices.createDefault(ApiHelper.baseUrl()).authorize(event.getKey() + "; " + event.getValue(), csrf, token)
                .enqueue(new EmptyCallback());
    }

    @Subscribe
    public void onLoadAvatars(StatusPayload payload) {
        LockerServices.createDefault(ApiHelper.baseUrl()).getAvatars().enqueue(new AvatarsCallback());
    }

    @Subscribe
    public void onLoadModules(ResetPayload payload) {
        LockerServices.createDefault(ApiHelper.baseUrl()).getModules().enqueue(new ModulesCallback());
    }

    @Subscribe
    public void onDownload(DownloadPayload payload) {
        LockerServices.createDefault(ApiHelper.baseUrl()).download(payload.getUrl())
                .enqueue(new DownloadCallback(payload.getPath(), payload.getStream()));
    }

    @Subscribe
    public void onCheckUrl(ProfileUrlPayload payload) {
        ProfileUrl url = payload.getProfileUrl();
        try {
            getService().checkUrl(url).enqueue(new ProfileUrlCallback(url.originalUrl, url.isAjax));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }
}
