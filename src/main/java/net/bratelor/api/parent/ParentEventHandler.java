package net.bratelor.api.parent;

import android.text.TextUtils;

import com.squareup.otto.Subscribe;

import net.bratelor.api.api.ExecutorCallAdapterFactory;
import net.bratelor.api.bus.EventBus;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.parent.callbacks.ApiErrorCallback;
import net.bratelor.api.parent.callbacks.ApplicationCategoriesCallback;
import net.bratelor.api.parent.callbacks.AvatarsCallback;
import net.bratelor.api.parent.callbacks.DashboardProfileCallback;
import net.bratelor.api.parent.callbacks.DashboardProfileSummaryCallback;
import net.bratelor.api.parent.callbacks.DomainCategoriesCallback;
import net.bratelor.api.parent.callbacks.EmptyCallback;
import net.bratelor.api.parent.callbacks.LoginCookieCallback;
import net.bratelor.api.parent.callbacks.ProfileCaptureEventsCallback;
import net.bratelor.api.parent.callbacks.ProfileCaptureEventsSavedCallback;
import net.bratelor.api.parent.callbacks.ProfileCaptureSessionsCallback;
import net.bratelor.api.parent.callbacks.ProfileCaptureSessionsSavedCallback;
import net.bratelor.api.parent.callbacks.ScreenshotDownloadCallback;
import net.bratelor.api.parent.callbacks.WrapperCallback;
import net.bratelor.api.parent.requests.AccountNotificationRequest;
import net.bratelor.api.parent.requests.AccountResponse;
import net.bratelor.api.parent.requests.AlarmRequest;
import net.bratelor.api.parent.requests.ApplicationModeRequest;
import net.bratelor.api.parent.requests.ApplicationModeResponse;
import net.bratelor.api.parent.requests.ApplicationOverrideRequest;
import net.bratelor.api.parent.requests.BlankQueryRequest;
import net.bratelor.api.parent.requests.CallLimitNumberTextResponse;
import net.bratelor.api.parent.requests.CategoryOverrideHolder;
import net.bratelor.api.parent.requests.CategoryOverrideRequest;
import net.bratelor.api.parent.requests.CreateSocialRequest;
import net.bratelor.api.parent.requests.DefaultMapRequest;
import net.bratelor.api.parent.requests.DefaultQueryRequest;
import net.bratelor.api.parent.requests.DeviceHolder;
import net.bratelor.api.parent.requests.ExportRequest;
import net.bratelor.api.parent.requests.FeedbackRequest;
import net.bratelor.api.parent.requests.GenerateLoginChallengeEvent;
import net.bratelor.api.parent.requests.IdRequest;
import net.bratelor.api.parent.requests.IdsQueryRequest;
import net.bratelor.api.parent.requests.ImageUploadRequest;
import net.bratelor.api.parent.requests.KeyValueRequest;
import net.bratelor.api.parent.requests.LoadAccountNotificationRequest;
import net.bratelor.api.parent.requests.LoadAvatarsRequest;
import net.bratelor.api.parent.requests.LoadBrandRequest;
import net.bratelor.api.parent.requests.LoadCallsRequest;
import net.bratelor.api.parent.requests.LoadCategoriesRequest;
import net.bratelor.api.parent.requests.LoadCategoryOverrideRequest;
import net.bratelor.api.parent.requests.LoadCategoryOverridesRequest;
import net.bratelor.api.parent.requests.LoadDashboardRequest;
import net.bratelor.api.parent.requests.LoadDeviceRequest;
import net.bratelor.api.parent.requests.LoadDomainRequest;
import net.bratelor.api.parent.requests.LoadGeoRequest;
import net.bratelor.api.parent.requests.LoadGeoRulesRequest;
import net.bratelor.api.parent.requests.LoadGeosRequest;
import net.bratelor.api.parent.requests.LoadInternetRulesRequest;
import net.bratelor.api.parent.requests.LoadProfileApplicationModeRequest;
import net.bratelor.api.parent.requests.LoadProfileCallLimitRequest;
import net.bratelor.api.parent.requests.LoadProfileCallLimitsRequest;
import net.bratelor.api.parent.requests.LoadProfileCaptureEventsRequest;
import net.bratelor.api.parent.requests.LoadProfileCaptureSessionsRequest;
import net.bratelor.api.parent.requests.LoadProfileGalleriesRequest;
import net.bratelor.api.parent.requests.LoadProfileGalleryRequest;
import net.bratelor.api.parent.requests.LoadProfileGeoTrackLocationsRequest;
import net.bratelor.api.parent.requests.LoadProfileGeoTracksRequest;
import net.bratelor.api.parent.requests.LoadProfileRequest;
import net.bratelor.api.parent.requests.LoadProfileScheduleRequest;
import net.bratelor.api.parent.requests.LoadProfileSchedulesRequest;
import net.bratelor.api.parent.requests.LoadProfileTimeLimitRequest;
import net.bratelor.api.parent.requests.LoadProfileTimeLimitsRequest;
import net.bratelor.api.parent.requests.LoadProfilesRequest;
import net.bratelor.api.parent.requests.LoadSearchesRequest;
import net.bratelor.api.parent.requests.LoadSmsRequest;
import net.bratelor.api.parent.requests.LoadSocialChatsRequest;
import net.bratelor.api.parent.requests.LoadSocialGroupsRequest;
import net.bratelor.api.parent.requests.LoadSocialMediasRequest;
import net.bratelor.api.parent.requests.LoadSocialPostsRequest;
import net.bratelor.api.parent.requests.LoadSocialRequest;
import net.bratelor.api.parent.requests.LoadSocialsRequest;
import net.bratelor.api.parent.requests.LoadTariffRequest;
import net.bratelor.api.parent.requests.LoadTokenRequest;
import net.bratelor.api.parent.requests.LoadUrlsRequest;
import net.bratelor.api.parent.requests.LongRequest;
import net.bratelor.api.parent.requests.MapListCallbackRequest;
import net.bratelor.api.parent.requests.MapParamsRequest;
import net.bratelor.api.parent.requests.OptionalIdRequest;
import net.bratelor.api.parent.requests.PasswordRecoveryRequest;
import net.bratelor.api.parent.requests.PlainRequest;
import net.bratelor.api.parent.requests.ProfileCallLimitIdRequest;
import net.bratelor.api.parent.requests.ProfileCallLimitNumberResponse;
import net.bratelor.api.parent.requests.ProfileCallLimitRequest;
import net.bratelor.api.parent.requests.ProfileCaptureEventHolder;
import net.bratelor.api.parent.requests.ProfileCaptureEventResponse;
import net.bratelor.api.parent.requests.ProfileCaptureSessionIdRequest;
import net.bratelor.api.parent.requests.ProfileCaptureSessionResponse;
import net.bratelor.api.parent.requests.ProfileGeoRequest;
import net.bratelor.api.parent.requests.ProfileGeoRuleIdRequest;
import net.bratelor.api.parent.requests.ProfileGeoRuleRequest;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.api.parent.requests.ProfileInternetRuleIdRequest;
import net.bratelor.api.parent.requests.ProfileInternetUrlRuleRequest;
import net.bratelor.api.parent.requests.ProfileScheduleIdRequest;
import net.bratelor.api.parent.requests.ProfileScheduleRequest;
import net.bratelor.api.parent.requests.ProfileTimeLimitIdRequest;
import net.bratelor.api.parent.requests.ProfileTimeLimitRequest;
import net.bratelor.api.parent.requests.QueryRequest;
import net.bratelor.api.parent.requests.RemoveCategoryOverrideRequest;
import net.bratelor.api.parent.requests.RemoveDeviceRequest;
import net.bratelor.api.parent.requests.RemoveProfileApplicationModeRequest;
import net.bratelor.api.parent.requests.RemoveProfileCallLimitRequest;
import net.bratelor.api.parent.requests.RemoveProfileInternetUrlRuleRequest;
import net.bratelor.api.parent.requests.RemoveProfileSavedEventRequest;
import net.bratelor.api.parent.requests.RemoveProfileSavedSessionRequest;
import net.bratelor.api.parent.requests.RemoveProfileScheduleRequest;
import net.bratelor.api.parent.requests.RemoveProfileTimeLimitRequest;
import net.bratelor.api.parent.requests.RemoveSocialLoginRequest;
import net.bratelor.api.parent.requests.RemoveSocialRequest;
import net.bratelor.api.parent.requests.SocialRequest;
import net.bratelor.api.parent.requests.TextRequest;
import net.bratelor.api.parent.requests.TextResponse;
import net.bratelor.api.parent.requests.TokenKeyValueRequest;
import net.bratelor.api.parent.requests.TokenRequest;
import net.bratelor.api.parent.requests.TypedQueryRequest;
import net.bratelor.api.parent.requests.ValueResponse;
import net.bratelor.api.parent.requests.ZeroIdRequest;

/**
 * Otto bus subscriber that turns each request event into one asynchronous ParentApi call. Otto
 * delivers a posted event to handlers for its own class and for every supertype. If one request
 * class here extends another, both handlers run and two calls go out. Most handlers go through
 * getService() and post InvalidUserException back on the bus when no session exists. The login,
 * registration, recovery, verification and download handlers build a separate client that never
 * needs the auth token.
 */
public final class ParentEventHandler
{
    /**
     * May be null: the single-argument constructor leaves it unset. Every client built here
     * receives this value, including the ones created before login.
     */
    private final String cacheDirectory;

    /**
     * Required for getService(). A null or empty value makes every session-bound handler post
     * InvalidUserException instead of calling the API.
     */
    private String authToken;

    /**
     * Built lazily by getService() from the token held at that moment and reused afterwards. In
     * this class the token is set only by the constructors, so the cached client cannot drift
     * from them.
     */
    private ParentApi webCenterApi;

    public ParentEventHandler(String authToken, String cacheDirectory) {
        this.authToken = authToken;
        this.cacheDirectory = cacheDirectory;
    }

    /**
     * Has no cache directory. The clients built for login and download then get a null cache
     * directory.
     */
    public ParentEventHandler(String authToken) {
        this.authToken = authToken;
        cacheDirectory = null;
    }

    /**
     * Builds a Cookie header from two "name=value" strings, auth first. For example, "a=1" and
     * "s=2" give "a=1; s=2". If either argument is null the result is null, not a partial header.
     * Empty strings are not null, so "" and "" give "; ".
     */
    private String concatCookies(String authCookie, String sessionCookie) {
        return authCookie != null && sessionCookie != null ? authCookie + "; " + sessionCookie : null;
    }

    /**
     * Takes everything after the first '=' up to any second '='. For example, "k=v" gives "v" and
     * "k=a=b" gives "a". A null or empty cookie gives null. A non-empty cookie with no '=' or
     * nothing after it, such as "k" or "k=", throws ArrayIndexOutOfBoundsException, because
     * String.split drops trailing empty strings and leaves a one-element array.
     */
    private String getCookieValue(String cookie) {
        return !TextUtils.isEmpty(cookie) ? cookie.split("=")[1] : null;
    }

    /**
     * synchronized so that concurrent handlers build and share one client instead of racing to
     * create two. The session check runs on every call, before the cache is read. A handler
     * therefore fails with InvalidUserException, and sends nothing, whenever the auth token is
     * null or empty.
     */
    public synchronized ParentApi getService() throws InvalidUserException {
        if (TextUtils.isEmpty(authToken)) throw new InvalidUserException();

        if (webCenterApi == null)
            webCenterApi = ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory, authToken);

        return webCenterApi;
    }
    
    @Subscribe
    public void onLogin(TokenRequest request) {
        // Uses a fresh client without the auth token, because no session exists before login.
        // The client is created per call and not cached, so webCenterApi stays unset.
        // LoginCookieCallback receives the response.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).login(request.getToken())
                .enqueue(new LoginCookieCallback());
    }

    @Subscribe
    public void onLoadLoginOptions(KeyValueRequest request) {
        // Only the joined header is sent here, so getValue() is not split and may be in any form.
        // If either cookie is null, null is passed as the header.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).getMfaVerification(concatCookies(request.getKey(), request.getValue()))
                .enqueue(new ApiErrorCallback());
    }

    @Subscribe
    public void onGenerateLoginChallenge(GenerateLoginChallengeEvent request) {
        // Two cookie strings arrive as key and value. They are sent joined as one header, and the
        // value part of the second cookie is also sent on its own. getValue() must therefore be in
        // "name=value" form, or getCookieValue throws before anything is enqueued.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).generateMfaChallenge(
                request.getLogin(), concatCookies(request.getKey(), request.getValue()), getCookieValue(request.getValue()))
                .enqueue(new EmptyCallback());
    }

    @Subscribe
    public void onVerifyLogin(TokenKeyValueRequest request) {
        // Same cookie handling as onGenerateLoginChallenge: the joined header plus the bare value
        // of getValue(), followed by the token from the request.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).verifyMfa(
                concatCookies(request.getKey(), request.getValue()), getCookieValue(request.getValue()), request.getToken())
                .enqueue(new ApiErrorCallback());
    }

    @Subscribe
    public void onLoadToken(LoadTokenRequest request) {
        // Same cookie and token arguments as onVerifyLogin, sent to the refresh endpoint. A null
        // key or value turns the joined header into null.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).refreshToken(
                concatCookies(request.getKey(), request.getValue()), getCookieValue(request.getValue()), request.getToken())
                .enqueue(new ApiErrorCallback());
    }

    @Subscribe
    public void onLoadTariff(LoadTariffRequest request) {
        // This try/catch shape repeats in every session-bound handler below. getService() throws
        // before any call is built, so on failure nothing is sent and only the exception reaches
        // the bus.
        try {
            getService().getTariff(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            // Posting the exception lets a bus listener react to the missing session. The handler
            // itself does not retry.
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateAccount(AccountResponse request) {
        // Registration goes through an unauthenticated client so it works before any auth token
        // exists.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).registerAccountStage1(request.getAccount())
                .enqueue(new ApiErrorCallback());
    }

    @Subscribe
    public void onLoadAccount(ZeroIdRequest request) {
        try {
            getService().getAccount(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreatePasswordRecovery(PasswordRecoveryRequest request) {
        // Password recovery must work while logged out, so it bypasses getService().
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).requestPasswordRecovery(request.getPasswordRecovery())
                .enqueue(new ApiErrorCallback());
    }

    @Subscribe
    public void onLoadVerification(TextRequest request) {
        // Email verification bypasses getService() and can run without a session.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory).verifyEmail(request.getText())
                .enqueue(new ApiErrorCallback());
    }

    @Subscribe
    public void onCreateFeedback(FeedbackRequest request) {
        try {
            getService().submitFeedback(request.getFeedback()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadDevice(LoadDeviceRequest request) {
        try {
            getService().getDevice(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateDevice(DeviceHolder request) {
        try {
            getService().updateDevice(request.getId(), request.getDevice()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveDevice(RemoveDeviceRequest request) {
        try {
            getService().deleteDevice(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadAvatars(LoadAvatarsRequest request) {
        try {
            getService().getAvatars().enqueue(new AvatarsCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateAvatar(ImageUploadRequest request) {
        try {
            // The multipart body comes from the request's buildBody(), and the id selects the
            // avatar owner.
            getService().uploadAvatar(request.getId(), request.buildBody()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadApplications(DefaultMapRequest request) {
        try {
            // The request's event type is handed to WrapperCallback so the response can be matched
            // to the request that asked for it. The query and ids are passed through unchanged.
            getService().getApplications(request.getQuery(), request.getIds()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadApplication(PlainRequest request) {
        try {
            getService().getApplication(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadDomains(IdsQueryRequest request) {
        try {
            getService().getDomains(request.getQuery(), request.getIds()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadDomain(LoadDomainRequest request) {
        try {
            getService().getDomain(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadCategories(LoadCategoriesRequest request) {
        try {
            // Only DomainCategory loads domain categories. Any other event type, including null,
            // loads application categories.
            if (request.getEventType() == QueryRequest.EventType.DomainCategory)
                getService().getDomainCategories().enqueue(new DomainCategoriesCallback());
            else getService().getApplicationCategories().enqueue(new ApplicationCategoriesCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfiles(LoadProfilesRequest request) {
        try {
            getService().getProfiles().enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfile(LoadProfileRequest request) {
        try {
            getService().getProfile(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfile(ProfileIdRequest request) {
        try {
            getService().updateProfile(request.getId(), request.getProfile()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadCurrentGeo(IdRequest request) {
        try {
            getService().getProfileGeo(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadGeos(LoadGeosRequest request) {
        try {
            getService().getProfileGeoLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadGeo(LoadGeoRequest request) {
        try {
            getService().getProfileGeoLog(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    /**
     * Overloads the handler above. Otto tells them apart only by parameter type, so each fires
     * only for its own request class and its subclasses.
     */
    @Subscribe
    public void onLoadApplications(TypedQueryRequest request) {
        try {
            // Only ProfileApplicationsFull reads the full application logs. Every other event
            // type, including null, reads the usage logs.
            if (request.getEventType() == QueryRequest.EventType.ProfileApplicationsFull)
                getService().getProfileFullApplicationLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
            else
                getService().getProfileApplicationUsageLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSms(LoadSmsRequest request) {
        try {
            getService().getProfileSmsLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadUrls(LoadUrlsRequest request) {
        try {
            getService().getProfileUrlLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSearches(LoadSearchesRequest request) {
        try {
            getService().getProfileSearchLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadCalls(LoadCallsRequest request) {
        try {
            getService().getProfileCallLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSocialChats(LoadSocialChatsRequest request) {
        try {
            getService().getProfileSocialChatLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSocialGroups(LoadSocialGroupsRequest request) {
        try {
            getService().getProfileSocialGroupLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSocialPosts(LoadSocialPostsRequest request) {
        try {
            getService().getProfileSocialPostLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSocialMedias(LoadSocialMediasRequest request) {
        try {
            getService().getProfileSocialMediaLogs(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadDashboard(LoadDashboardRequest request) {
        try {
            // Only the first element of getIds() is used. It must be a Long: another type throws
            // ClassCastException, and a null element throws NullPointerException at longValue(). A
            // non-null empty list throws IndexOutOfBoundsException. None of these are caught here.
            // Any other event type, or null ids, loads all dashboards with ApiErrorCallback
            // instead of DashboardProfileCallback.
            if (request.getEventType() == QueryRequest.EventType.DashboardProfile && request.getIds() != null)
                getService().getDashboard(((Long) request.getIds().get(0)).longValue(), request.getQuery()).enqueue(new DashboardProfileCallback());
            else getService().getDashboards(request.getQuery()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadDashboardSummary(MapListCallbackRequest request) {
        try {
            // There is no else branch. If the event type is not DashboardProfileSummary or the ids
            // are null, nothing is sent and no callback runs, so a listener waiting for a reply
            // gets none. A non-null list has the same first-element rules as onLoadDashboard.
            if (request.getEventType() == QueryRequest.EventType.DashboardProfileSummary && request.getIds() != null)
                getService().getDashboardSummary(((Long) request.getIds().get(0)).longValue(), request.getQuery()).enqueue(new DashboardProfileSummaryCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadApplicationOverride(LongRequest request) {
        try {
            getService().getProfileApplicationOverride(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateApplicationOverride(ApplicationOverrideRequest request) {
        try {
            getService().updateProfileApplicationOverride(request.getId(), request.getApplicationOverride()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadGeoRules(LoadGeoRulesRequest request) {
        try {
            getService().getProfileGeoRules(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileGeoRule(ProfileGeoRuleIdRequest request) {
        try {
            getService().updateProfileGeoRule(request.getId(), request.getProfileGeoRule()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileGeoRule(ProfileGeoRuleRequest request) {
        try {
            getService().createProfileGeoRule(request.getProfileGeoRule()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileGeoRule(OptionalIdRequest request) {
        try {
            getService().deleteProfileGeoRule(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadBrand(LoadBrandRequest request) {
        try {
            getService().getLead().enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadInternetRules(LoadInternetRulesRequest request) {
        try {
            getService().getProfileInternetRules(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileInternetRule(ProfileInternetRuleIdRequest request) {
        try {
            getService().updateProfileInternetRule(request.getId(), request.getProfileInternetRule()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileInternetUrlRule(ProfileInternetUrlRuleRequest request) {
        try {
            getService().createProfileInternetUrlRule(request.getProfileInternetUrlRule()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileInternetUrlRule(RemoveProfileInternetUrlRuleRequest request) {
        try {
            getService().deleteProfileInternetUrlRule(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileSchedules(LoadProfileSchedulesRequest request) {
        try {
            getService().getProfileSchedules(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileSchedule(LoadProfileScheduleRequest request) {
        try {
            getService().getProfileSchedule(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileSchedule(ProfileScheduleRequest request) {
        try {
            getService().createProfileSchedule(request.getProfileSchedule()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileSchedule(ProfileScheduleIdRequest request) {
        try {
            getService().updateProfileSchedule(request.getId(), request.getProfileSchedule()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileSchedule(RemoveProfileScheduleRequest request) {
        try {
            getService().deleteProfileSchedule(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileTimeLimits(LoadProfileTimeLimitsRequest request) {
        try {
            getService().getProfileTimeLimits(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileTimeLimit(LoadProfileTimeLimitRequest request) {
        try {
            getService().getProfileTimeLimit(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileTimeLimit(ProfileTimeLimitRequest request) {
        try {
            getService().createProfileTimeLimit(request.getProfileTimeLimit()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileTimeLimit(ProfileTimeLimitIdRequest request) {
        try {
            getService().updateProfileTimeLimit(request.getId(), request.getProfileTimeLimit()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileTimeLimit(RemoveProfileTimeLimitRequest request) {
        try {
            getService().deleteProfileTimeLimit(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileApplicationModes(DefaultQueryRequest request) {
        try {
            getService().getProfileApplicationModes(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileApplicationMode(LoadProfileApplicationModeRequest request) {
        try {
            getService().getProfileApplicationMode(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileApplicationMode(ApplicationModeRequest request) {
        try {
            getService().createProfileApplicationMode(request.getApplicationMode()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileApplicationMode(ApplicationModeResponse request) {
        try {
            getService().updateProfileApplicationMode(request.getId(), request.getApplicationMode()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileApplicationMode(RemoveProfileApplicationModeRequest request) {
        try {
            getService().deleteProfileApplicationMode(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadCategoryOverrides(LoadCategoryOverridesRequest request) {
        try {
            getService().getCategoryOverrides(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadCategoryOverride(LoadCategoryOverrideRequest request) {
        try {
            getService().getCategoryOverride(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateCategoryOverride(CategoryOverrideRequest request) {
        try {
            getService().createCategoryOverride(request.getCategoryOverride()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateCategoryOverride(CategoryOverrideHolder request) {
        try {
            getService().updateCategoryOverride(request.getId(), request.getCategoryOverride()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveCategoryOverride(RemoveCategoryOverrideRequest request) {
        try {
            getService().deleteCategoryOverride(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCallFindMe(ProfileGeoRequest request) {
        try {
            getService().sendFindMe(request.getProfileGeo()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSocials(LoadSocialsRequest request) {
        try {
            getService().getSocials(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadSocial(LoadSocialRequest request) {
        try {
            getService().getSocial(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateSocial(CreateSocialRequest request) {
        try {
            getService().createSocial(request.getSocial()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateSocialLogin(SocialRequest request) {
        try {
            getService().loginSocial(request.getSocial()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveSocial(RemoveSocialRequest request) {
        try {
            getService().deleteSocial(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveSocialLogin(RemoveSocialLoginRequest request) {
        try {
            getService().deleteSocialLogin(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileGalleries(LoadProfileGalleriesRequest request) {
        try {
            getService().getProfileGalleries(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileGallery(LoadProfileGalleryRequest request) {
        try {
            getService().getProfileGallery(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileCallLimits(LoadProfileCallLimitsRequest request) {
        try {
            getService().getProfileCallLimits(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileCallLimit(LoadProfileCallLimitRequest request) {
        try {
            getService().getProfileCallLimit(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileCallLimit(ProfileCallLimitRequest request) {
        try {
            getService().createProfileCallLimit(request.getProfileCallLimit()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileCallLimit(ProfileCallLimitIdRequest request) {
        try {
            getService().updateProfileCallLimit(request.getId(), request.getProfileCallLimit()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileCallLimit(RemoveProfileCallLimitRequest request) {
        try {
            getService().deleteProfileCallLimit(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileCallLimitNumbers(BlankQueryRequest request) {
        try {
            // Unlike the other list loads, this WrapperCallback is built without an event type
            // from the request.
            getService().getProfileCallLimitNumbers(request.getQuery()).enqueue(new WrapperCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileCallLimitNumber(ValueResponse request) {
        try {
            // The call-limit number is addressed by the request's value, not a numeric id.
            getService().getProfileCallLimitNumber(request.getValue()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onCreateProfileCallLimitNumber(ProfileCallLimitNumberResponse request) {
        try {
            getService().createProfileCallLimitNumber(request.getProfileCallLimitNumber()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileCallLimitNumber(CallLimitNumberTextResponse request) {
        try {
            // The text is the key of the number being updated, and the number body is sent
            // alongside it.
            getService().updateProfileCallLimitNumber(request.getText(), request.getProfileCallLimitNumber()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileCallLimitNumber(TextResponse request) {
        try {
            // Deletion is keyed by the same text used in the update.
            getService().deleteProfileCallLimitNumber(request.getText()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadAccountNotifications(MapParamsRequest request) {
        try {
            getService().getAccountNotifications().enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadAccountNotification(LoadAccountNotificationRequest request) {
        try {
            getService().getAccountNotification(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateAccountNotification(AccountNotificationRequest request) {
        try {
            getService().updateAccountNotification(request.getId(), request.getAccountNotification()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onAlarm(AlarmRequest request) {
        try {
            getService().sendBeep(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileCaptureSessions(LoadProfileCaptureSessionsRequest request) {
        try {
            // Only CaptureSaved reads saved sessions. Every other event type reads the profile's
            // live sessions, and each path has its own callback type.
            if (request.getEventType() == QueryRequest.EventType.CaptureSaved)
                getService().getSavedCaptureSessions(request.getQuery()).enqueue(new ProfileCaptureSessionsSavedCallback());
            else getService().getProfileCaptureSessions(request.getQuery()).enqueue(new ProfileCaptureSessionsCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileCaptureSession(ProfileCaptureSessionResponse request) {
        try {
            // Updates the live capture session. onUpdateProfileSavedSession below targets the
            // saved copy instead.
            getService().updateProfileCaptureSession(request.getId(), request.getProfileCaptureSession()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileSavedSession(ProfileCaptureSessionIdRequest request) {
        try {
            getService().updateSavedCaptureSession(request.getId(), request.getProfileCaptureSession()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileSavedSession(RemoveProfileSavedSessionRequest request) {
        try {
            getService().deleteSavedCaptureSession(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileCaptureEvents(LoadProfileCaptureEventsRequest request) {
        try {
            // Only CaptureSaved reads saved events. Every other event type reads the profile's
            // live events, and each path has its own callback type.
            if (request.getEventType() == QueryRequest.EventType.CaptureSaved)
                getService().getSavedCaptureEvents(request.getQuery()).enqueue(new ProfileCaptureEventsSavedCallback());
            else getService().getProfileCaptureEvents(request.getQuery()).enqueue(new ProfileCaptureEventsCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileCaptureEvent(ProfileCaptureEventResponse request) {
        try {
            // Updates the live capture event. onUpdateProfileSavedEvent below targets the saved
            // copy instead.
            getService().updateProfileCaptureEvent(request.getId(), request.getProfileCaptureEvent()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onUpdateProfileSavedEvent(ProfileCaptureEventHolder request) {
        try {
            getService().updateSavedCaptureEvent(request.getId(), request.getProfileCaptureEvent()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onRemoveProfileSavedEvent(RemoveProfileSavedEventRequest request) {
        try {
            getService().deleteSavedCaptureEvent(request.getId()).enqueue(new ApiErrorCallback());
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileGeoTracks(LoadProfileGeoTracksRequest request) {
        try {
            getService().getProfileGeoTracks(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onLoadProfileGeoTrackLocations(LoadProfileGeoTrackLocationsRequest request) {
        try {
            getService().getProfileGeoTrackLocations(request.getQuery()).enqueue(new WrapperCallback(request.getEventType()));
        } catch (InvalidUserException e) {
            EventBus.getInstance().post(e);
        }
    }

    @Subscribe
    public void onDownload(ExportRequest request) {
        // Builds its own client with a background executor service instead of using the cached
        // one. This call skips getService(), so it runs even without an auth token and never
        // posts InvalidUserException. The callback is given the target path and output from the
        // request.
        ApiHelper.createClient(ApiHelper.baseUrl(), cacheDirectory,
                ExecutorCallAdapterFactory.newBackgroundExecutorService()).downloadUrl(request.getName())
                .enqueue(new ScreenshotDownloadCallback(request.getPath(), request.getOutput()));
    }
}
