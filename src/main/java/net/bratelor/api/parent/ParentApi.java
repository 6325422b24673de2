/*
 * Declares the parent-side HTTP endpoints as a Retrofit interface. Retrofit turns each method into
 * a request whose relative path is resolved against the base URL that ParentApiBuilder supplies,
 * and the LoganSquare converter registered there turns JSON bodies and results into the model
 * types. No request is sent until the returned Call is executed or enqueued, and a Call runs only
 * once, so a retry needs clone(). The builder's client keeps no cookies, so the login, MFA and
 * token methods take the session cookie and CSRF token as explicit header arguments. Collection
 * endpoints return wrapper types and accept free-form query parameters through a map.
 */
package net.bratelor.api.parent;

import java.util.List;
import java.util.Map;

import net.bratelor.api.models.AccountStatus;
import net.bratelor.api.models.Status;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.AccountNotification;
import net.bratelor.api.parent.models.Application;
import net.bratelor.api.parent.models.ApplicationOverride;
import net.bratelor.api.parent.models.Avatar;
import net.bratelor.api.parent.models.CategoryOverride;
import net.bratelor.api.parent.models.Dashboard;
import net.bratelor.api.parent.models.Device;
import net.bratelor.api.parent.models.Domain;
import net.bratelor.api.parent.models.Feedback;
import net.bratelor.api.parent.models.LogRecord;
import net.bratelor.api.parent.models.LoginOptions;
import net.bratelor.api.parent.models.LoginStatus;
import net.bratelor.api.parent.models.PasswordRecovery;
import net.bratelor.api.parent.models.Profile;
import net.bratelor.api.parent.models.ProfileApplicationMode;
import net.bratelor.api.parent.models.ProfileCallLimit;
import net.bratelor.api.parent.models.ProfileCallLimitNumber;
import net.bratelor.api.parent.models.ProfileCaptureEvent;
import net.bratelor.api.parent.models.ProfileCaptureSession;
import net.bratelor.api.parent.models.ProfileGallery;
import net.bratelor.api.parent.models.ProfileGeo;
import net.bratelor.api.parent.models.ProfileGeoRule;
import net.bratelor.api.parent.models.ProfileInternetRule;
import net.bratelor.api.parent.models.ProfileInternetUrlRule;
import net.bratelor.api.parent.models.ProfileSchedule;
import net.bratelor.api.parent.models.ProfileTimeLimit;
import net.bratelor.api.parent.models.RequestStatus;
import net.bratelor.api.parent.models.Social;
import net.bratelor.api.parent.models.SocialResponse;
import net.bratelor.api.parent.models.Tariff;
import net.bratelor.api.parent.models.Token;
import net.bratelor.api.parent.wrappers.AccountNotificationsWrapper;
import net.bratelor.api.parent.wrappers.ApplicationsWrapper;
import net.bratelor.api.parent.wrappers.CategoriesWrapper;
import net.bratelor.api.parent.wrappers.CategoryOverridesWrapper;
import net.bratelor.api.parent.wrappers.DomainsWrapper;
import net.bratelor.api.parent.wrappers.ProfileApplicationModesWrapper;
import net.bratelor.api.parent.wrappers.ProfileApplicationsWrapper;
import net.bratelor.api.parent.wrappers.ProfileCallLimitNumbersWrapper;
import net.bratelor.api.parent.wrappers.ProfileCallLimitsWrapper;
import net.bratelor.api.parent.wrappers.ProfileCallsWrapper;
import net.bratelor.api.parent.wrappers.ProfileCaptureEventsWrapper;
import net.bratelor.api.parent.wrappers.ProfileCaptureSessionsWrapper;
import net.bratelor.api.parent.wrappers.ProfileGalleriesWrapper;
import net.bratelor.api.parent.wrappers.ProfileGeoRulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileGeoTrackLocationsWrapper;
import net.bratelor.api.parent.wrappers.ProfileGeoTracksWrapper;
import net.bratelor.api.parent.wrappers.ProfileGeosWrapper;
import net.bratelor.api.parent.wrappers.ProfileInternetRulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileSchedulesWrapper;
import net.bratelor.api.parent.wrappers.ProfileSearchesWrapper;
import net.bratelor.api.parent.wrappers.ProfileSmsWrapper;
import net.bratelor.api.parent.wrappers.ProfileSocialChatsWrapper;
import net.bratelor.api.parent.wrappers.ProfileSocialGroupsWrapper;
import net.bratelor.api.parent.wrappers.ProfileSocialMediasWrapper;
import net.bratelor.api.parent.wrappers.ProfileSocialPostsWrapper;
import net.bratelor.api.parent.wrappers.ProfileTimeLimitsWrapper;
import net.bratelor.api.parent.wrappers.ProfileUrlsWrapper;
import net.bratelor.api.parent.wrappers.ProfilesWrapper;
import net.bratelor.api.parent.wrappers.SocialsWrapper;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * API interface for parent version
 */
public interface ParentApi {

    /**
     * API
     * @param authentication the {@link Token} with the login credentials
     * @return the login status
     */
    @Headers({"Referer:https://parental-app.example/webcenter/api/"})
    @POST("login/")
    Call<LoginStatus> login(@Body Token authentication);

    /**
     * Plain GET with no arguments; any credentials it needs come only from the Authorization
     * header that the builder's interceptor attaches to every call.
     */
    @GET("lead/")
    Call<RequestStatus> getLead();

    /**
     * API, delete device from account
     * @param id the device identifier
     */
    @DELETE("device/{id}/")
    Call<Void> deleteDevice(@Path("id") long id);

    /**
     * Update the device
     * @param id the device identifier
     * @param device the device payload
     * @return the updated {@link Device}
     */
    @PATCH("device/{id}/")
    Call<Device> updateDevice(@Path("id") long id, @Body Device device);

    /** API, first registration stage
     * @param account the account to register
     * @return the account status
     */
    @POST("account/register/stage1/")
    Call<AccountStatus> registerAccountStage1(@Body Account account);

    /**
     * Update the current device
     * @param device the device payload
     * @return the updated device
     */
    @PATCH("device/0/")
    Call<Device> updateCurrentDevice(@Body Device device);

    /**
     * Posts one LogRecord serialized to JSON; with a Void result Retrofit discards any response
     * body, so only the HTTP status tells success from failure.
     */
    @POST("app-log/")
    Call<Void> uploadAppLog(@Body LogRecord logRecord);

    /**
     * Read counterpart of deleteDevice and updateDevice on the same device/{id}/ path; the id is a
     * primitive long, so it can never trip Retrofit's null check on path values.
     */
    @GET("device/{id}/")
    Call<Device> getDevice(@Path("id") long id);

    /**
     * Returns a bare JSON array parsed into a List, unlike the collection endpoints below, which
     * come back as wrapper objects.
     */
    @GET("avatars/")
    Call<List<Avatar>> getAvatars();

    /**
     * Upload avatar to the child's profile
     * @param id the child's profile identifier
     * @param avatar the avatar image
     * @return the updated {@link Profile}
     */
    @Headers({"Content-Disposition: attachment; filename=avatar.png", "Content-Type: image/png"})
    @POST("profile/{id}/upload_avatar_base64/")
    Call<Profile> uploadAvatar(@Path("id") long id, @Body RequestBody avatar);

    /**
     * Lists the account's email notification entries as a wrapper; single entries are then read or
     * changed through the id-based methods that follow.
     */
    @GET("account/email/")
    Call<AccountNotificationsWrapper> getAccountNotifications();

    @GET("account/email/{id}/")
    Call<AccountNotification> getAccountNotification(@Path("id") long id);

    /**
     * PATCH sends the whole AccountNotification as serialized JSON and parses the server's reply
     * into a new AccountNotification.
     */
    @PATCH("account/email/{id}/")
    Call<AccountNotification> updateAccountNotification(@Path("id") long id, @Body AccountNotification accountNotification);

    /**
     * API, retrieves enabled mfa verification options for verified login
     * @param signedOCFA the session cookie
     * @return the available login options
     */
    @Headers({"Referer:https://parental-app.example/webcenter/api/"})
    @GET("mfa/verify/")
    Call<LoginOptions> getMfaVerification(@Header("Cookie") String signedOCFA);

    /**
     * API, generates an mfa challenge
     * @param channel the verification channel identifier
     * @param signedOCFA the session cookie
     * @param csrftoken the csrf token
     */
    @Headers({"Referer:https://parental-app.example/webcenter/api/"})
    @POST("mfa/verify/{id}/generate_challenge/")
    Call<Void> generateMfaChallenge(@Path("id") String channel,
                                          @Header("Cookie") String signedOCFA,
                                          @Header("X-CSRFToken") String csrftoken);

    /**
     * API, verifies the mfa code
     * @param signedOCFA the session cookie
     * @param csrftoken the csrf token
     * @param token the {@link Token} with the verification data
     */
    @Headers({"Referer:https://parental-app.example/webcenter/api/"})
    @POST("mfa/verify/")
    Call<Void> verifyMfa(@Header("Cookie") String signedOCFA,
                                    @Header("X-CSRFToken") String csrftoken,
                                    @Body Token token
    );

    /**
     * API, Create time limit object
     * @param timeLimit a {@link ProfileTimeLimit} object
     * @return the created time limit
     */
    @POST("profile/time-limit/")
    Call<ProfileTimeLimit> createProfileTimeLimit(@Body ProfileTimeLimit timeLimit);

    /**
     * API, get the list of time limits
     * @return the list of time limits for the profiles
     */
    @GET("profile/time-limit/")
    Call<ProfileTimeLimitsWrapper> getProfileTimeLimits(@QueryMap Map<String, String> fields);


    /**
     * API, Get instance of time limit by id
     * @param id the time limit identifier
     * @return an instance of time limit object
     */
    @GET("profile/time-limit/{id}/")
    Call<ProfileTimeLimit> getProfileTimeLimit(@Path("id") long id);

    /**
     * API, Delete instance of time limit by id
     * @param id the time limit identifier
     */
    @DELETE("profile/time-limit/{id}/")
    Call<Void> deleteProfileTimeLimit(@Path("id") long id);

    /**
     * API, Update instance of time limit by id
     * @param id the time limit identifier
     * @param timeLimit the time limit
     * @return updated instance of time limit object
     */
    @PATCH("profile/time-limit/{id}/")
    Call<ProfileTimeLimit> updateProfileTimeLimit(@Path("id") long id, @Body ProfileTimeLimit timeLimit);

    /**
     * API, execute password recover step
     * @param passwordRecovery the password recovery request
     * @return response
     */
    @POST("account/passwordrecovery/")
    Call<RequestStatus> requestPasswordRecovery(@Body PasswordRecovery passwordRecovery);


    /**
     * Despite the plural name the result is a single Dashboard object; each map entry becomes one
     * query parameter, and Retrofit rejects a null map or a null key or value with
     * IllegalArgumentException before sending.
     */
    @GET("dashboard2/")
    Call<Dashboard> getDashboards(@QueryMap Map<String, String> fields);

    /**
     * Same Dashboard type as the collection call, narrowed to one id; the map still adds query
     * parameters, and an empty map adds none.
     */
    @GET("dashboard2/{id}/")
    Call<Dashboard> getDashboard(@Path("id") long id, @QueryMap Map<String, String> fields);

    /**
     * Summary variant under the same id; it shares the Dashboard result type, so which fields are
     * filled depends only on what the server returns.
     */
    @GET("dashboard2/{id}/summary/")
    Call<Dashboard> getDashboardSummary(@Path("id") long id, @QueryMap Map<String, String> fields);

    /**
     * API, Get list of all child profiles
     * @return the list of all child profiles
     */
    @GET("profile/")
    Call<ProfilesWrapper> getProfiles();

    /**
     * Single child profile by id; uploadAvatar and updateProfile return the same Profile type.
     */
    @GET("profile/{id}/")
    Call<Profile> getProfile(@Path("id") long id);

    @PATCH("profile/{id}/")
    Call<Profile> updateProfile(@Path("id") long id, @Body Profile profile);

    /**
     * POST without a body: only the id in the path identifies the target, and the reply is parsed
     * as a Status.
     */
    @POST("profile/{id}/beep/")
    Call<Status> sendBeep(@Path("id") long id);

    /**
     * Unlike sendBeep, the target is carried in the ProfileGeo body rather than in the path, and
     * no response body is read.
     */
    @POST("profile/findme/")
    Call<Void> sendFindMe(@Body ProfileGeo geo);

    @GET("profile/geo/{id}/")
    Call<ProfileGeo> getProfileGeo(@Path("id") long id);

    /**
     * Geo tracks and the locations on them are two separate collections, each filtered only by the
     * caller's query map.
     */
    @GET("profile/geotrack/")
    Call<ProfileGeoTracksWrapper> getProfileGeoTracks(@QueryMap Map<String, String> fields);

    @GET("profile/geotracklocation/")
    Call<ProfileGeoTrackLocationsWrapper> getProfileGeoTrackLocations(@QueryMap Map<String, String> fields);

    /**
     * Live capture sessions and saved ones share ProfileCaptureSessionsWrapper and
     * ProfileCaptureSession but sit under different paths, so an id must go back to the path it
     * was listed from; of the two, only saved sessions have a delete here.
     */
    @GET("profile/capture/session/")
    Call<ProfileCaptureSessionsWrapper> getProfileCaptureSessions(@QueryMap Map<String, String> fields);

    @PATCH("profile/capture/session/{id}/")
    Call<ProfileCaptureSession> updateProfileCaptureSession(@Path("id") long id, @Body ProfileCaptureSession captureSession);

    @GET("profile/capture/saved-session/")
    Call<ProfileCaptureSessionsWrapper> getSavedCaptureSessions(@QueryMap Map<String, String> fields);

    @PATCH("profile/capture/saved-session/{id}/")
    Call<ProfileCaptureSession> updateSavedCaptureSession(@Path("id") long id, @Body ProfileCaptureSession captureSession);

    @DELETE("profile/capture/saved-session/{id}/")
    Call<Void> deleteSavedCaptureSession(@Path("id") long id);

    /**
     * Capture events mirror the session layout: a live list with PATCH, and a saved list with
     * PATCH and DELETE, all using ProfileCaptureEvent.
     */
    @GET("profile/capture/event/")
    Call<ProfileCaptureEventsWrapper> getProfileCaptureEvents(@QueryMap Map<String, String> fields);

    @PATCH("profile/capture/event/{id}/")
    Call<ProfileCaptureEvent> updateProfileCaptureEvent(@Path("id") long id, @Body ProfileCaptureEvent captureEvent);

    @GET("profile/capture/saved-event/")
    Call<ProfileCaptureEventsWrapper> getSavedCaptureEvents(@QueryMap Map<String, String> fields);

    @PATCH("profile/capture/saved-event/{id}/")
    Call<ProfileCaptureEvent> updateSavedCaptureEvent(@Path("id") long id, @Body ProfileCaptureEvent captureEvent);

    @DELETE("profile/capture/saved-event/{id}/")
    Call<Void> deleteSavedCaptureEvent(@Path("id") long id);

    /**
     * Galleries offer reads only: a filtered list and a single item by id.
     */
    @GET("profile/gallery/")
    Call<ProfileGalleriesWrapper> getProfileGalleries(@QueryMap Map<String, String> fields);

    @GET("profile/gallery/{id}/")
    Call<ProfileGallery> getProfileGallery(@Path("id") long id);

    /**
     * Call limits have list, read, update, delete and a create further down on profile/calllimit/;
     * the numbers attached to them are a separate collection below.
     */
    @GET("profile/calllimit/")
    Call<ProfileCallLimitsWrapper> getProfileCallLimits(@QueryMap Map<String, String> fields);

    @GET("profile/calllimit/{id}/")
    Call<ProfileCallLimit> getProfileCallLimit(@Path("id") long id);

    @PATCH("profile/calllimit/{id}/")
    Call<ProfileCallLimit> updateProfileCallLimit(@Path("id") long id, @Body ProfileCallLimit callLimit);

    @DELETE("profile/calllimit/{id}/")
    Call<Void> deleteProfileCallLimit(@Path("id") long id);

    /**
     * Call limit numbers are keyed by a String rather than a long; Retrofit URL-encodes that value
     * into the path and throws IllegalArgumentException on null before any request is made.
     */
    @GET("profile/calllimit/number/")
    Call<ProfileCallLimitNumbersWrapper> getProfileCallLimitNumbers(@QueryMap Map<String, String> fields);

    @POST("profile/calllimit/number/")
    Call<ProfileCallLimitNumber> createProfileCallLimitNumber(@Body ProfileCallLimitNumber number);

    @GET("profile/calllimit/number/{id}/")
    Call<ProfileCallLimitNumber> getProfileCallLimitNumber(@Path("id") String number);

    @PATCH("profile/calllimit/number/{id}/")
    Call<ProfileCallLimitNumber> updateProfileCallLimitNumber(@Path("id") String number, @Body ProfileCallLimitNumber callLimitNumber);

    @DELETE("profile/calllimit/number/{id}/")
    Call<Void> deleteProfileCallLimitNumber(@Path("id") String number);

    /**
     * Create for call limits, posting to the collection path without an id and parsing the
     * server's reply into a ProfileCallLimit.
     */
    @POST("profile/calllimit/")
    Call<ProfileCallLimit> createProfileCallLimit(@Body ProfileCallLimit callLimit);

    /**
     * Tariff is only read here, by numeric id.
     */
    @GET("tariff/{id}/")
    Call<Tariff> getTariff(@Path("id") long id);

    /**
     * The log endpoints from here on are read-only collections under profile/log/, each returning
     * its own wrapper and filtered only by the caller's query map.
     */
    @GET("profile/log/call/")
    Call<ProfileCallsWrapper> getProfileCallLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/sms/")
    Call<ProfileSmsWrapper> getProfileSmsLogs(@QueryMap Map<String, String> fields);

    /**
     * Geo logs are the one log type that also has a single-item fetch, returning the same
     * ProfileGeo type as getProfileGeo.
     */
    @GET("profile/log/geo/")
    Call<ProfileGeosWrapper> getProfileGeoLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/geo/{id}/")
    Call<ProfileGeo> getProfileGeoLog(@Path("id") long id);

    @GET("profile/log/social/chat/")
    Call<ProfileSocialChatsWrapper> getProfileSocialChatLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/social/group/")
    Call<ProfileSocialGroupsWrapper> getProfileSocialGroupLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/social/media/")
    Call<ProfileSocialMediasWrapper> getProfileSocialMediaLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/social/post/")
    Call<ProfileSocialPostsWrapper> getProfileSocialPostLogs(@QueryMap Map<String, String> fields);

    /**
     * Both application log calls return ProfileApplicationsWrapper and differ only in path, so the
     * caller picks usage or full logs by method, not by parameter.
     */
    @GET("profile/log/application/")
    Call<ProfileApplicationsWrapper> getProfileApplicationUsageLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/applicationfull/")
    Call<ProfileApplicationsWrapper> getProfileFullApplicationLogs(@QueryMap Map<String, String> fields);

    /**
     * Each element of ids is sent as its own id parameter, so [3, 7] becomes id=3&id=7 next to the
     * map's parameters; a null list adds nothing and null elements are skipped.
     */
    @GET("application/")
    Call<ApplicationsWrapper> getApplications(@QueryMap Map<String, String> fields, @Query("id") List<Long> ids);

    @GET("application/{id}/")
    Call<Application> getApplication(@Path("id") long id);

    /**
     * Domains use the same map plus repeated id query as getApplications.
     */
    @GET("domain/")
    Call<DomainsWrapper> getDomains(@QueryMap Map<String, String> fields, @Query("id") List<Long> ids);

    @GET("domain/{id}/")
    Call<Domain> getDomain(@Path("id") long id);

    @GET("profile/log/search/")
    Call<ProfileSearchesWrapper> getProfileSearchLogs(@QueryMap Map<String, String> fields);

    @GET("profile/log/url/")
    Call<ProfileUrlsWrapper> getProfileUrlLogs(@QueryMap Map<String, String> fields);

    /**
     * Posts feedback and parses the reply back into a Feedback object.
     */
    @POST("account/feedback/")
    Call<Feedback> submitFeedback(@Body Feedback feedback);

    ///////
    /// Profile application overrides
    ///////
    @GET("profile/rule/application/override/{id}/")
    Call<ApplicationOverride> getProfileApplicationOverride(@Path("id") long id);

    /**
     * Application overrides are read and patched by id only; the returned ApplicationOverride is
     * the server's reply, not the object passed in.
     */
    @PATCH("profile/rule/application/override/{id}/")
    Call<ApplicationOverride> updateProfileApplicationOverride(@Path("id") long id, @Body ApplicationOverride profileApplicationOverride);

    ///////
    /// Category overrides
    ///////
    @GET("profile/application/category/override/")
    Call<CategoryOverridesWrapper> getCategoryOverrides(@QueryMap Map<String, String> fields);

    /**
     * Category overrides have create, read, update and delete on one base path; creation posts to
     * the collection path without an id.
     */
    @POST("profile/application/category/override/")
    Call<CategoryOverride> createCategoryOverride(@Body CategoryOverride override);

    @GET("profile/application/category/override/{id}/")
    Call<CategoryOverride> getCategoryOverride(@Path("id") long id);

    @PATCH("profile/application/category/override/{id}/")
    Call<CategoryOverride> updateCategoryOverride(@Path("id") long id, @Body CategoryOverride profileCategoryOverride);

    @DELETE("profile/application/category/override/{id}/")
    Call<Void> deleteCategoryOverride(@Path("id") long id);

    // App modes
    @GET("profile/application/mode/")
    Call<ProfileApplicationModesWrapper> getProfileApplicationModes(@QueryMap Map<String, String> fields);

    /**
     * Application modes follow the same five-call pattern as category overrides.
     */
    @POST("profile/application/mode/")
    Call<ProfileApplicationMode> createProfileApplicationMode(@Body ProfileApplicationMode payload);

    @GET("profile/application/mode/{id}/")
    Call<ProfileApplicationMode> getProfileApplicationMode(@Path("id") long id);

    @PATCH("profile/application/mode/{id}/")
    Call<ProfileApplicationMode> updateProfileApplicationMode(@Path("id") long id, @Body ProfileApplicationMode payload);

    @DELETE("profile/application/mode/{id}/")
    Call<Void> deleteProfileApplicationMode(@Path("id") long id);

    ///////
    /// Geo rule
    ///////
    @GET("profile/rule/geo/")
    Call<ProfileGeoRulesWrapper> getProfileGeoRules(@QueryMap Map<String, String> fields);

    /**
     * Geo rules are listed with a query map, created by POST to the collection path, and patched
     * or deleted by id.
     */
    @POST("profile/rule/geo/")
    Call<ProfileGeoRule> createProfileGeoRule(@Body ProfileGeoRule rule);

    @PATCH("profile/rule/geo/{id}/")
    Call<ProfileGeoRule> updateProfileGeoRule(@Path("id") long id, @Body ProfileGeoRule profileGeoRule);

    @DELETE("profile/rule/geo/{id}/")
    Call<Void> deleteProfileGeoRule(@Path("id") long id);

    ///////
    /// Internet rule
    ///////
    @GET("profile/rule/internet/")
    Call<ProfileInternetRulesWrapper> getProfileInternetRules(@QueryMap Map<String, String> fields);

    /**
     * Create and delete work on the url sub-collection with ProfileInternetUrlRule, while the
     * patch targets profile/rule/internet/{id}/ with ProfileInternetRule, so an id must be sent to
     * the path its object belongs to.
     */
    @POST("profile/rule/internet/url/")
    Call<ProfileInternetUrlRule> createProfileInternetUrlRule(@Body ProfileInternetUrlRule rule);

    @PATCH("profile/rule/internet/{id}/")
    Call<ProfileInternetRule> updateProfileInternetRule(@Path("id") long id, @Body ProfileInternetRule profileInternetRule);

    @DELETE("profile/rule/internet/url/{id}/")
    Call<Void> deleteProfileInternetUrlRule(@Path("id") long id);

    ///////
    /// Schedule
    ///////
    @GET("profile/schedule/")
    Call<ProfileSchedulesWrapper> getProfileSchedules(@QueryMap Map<String, String> fields);

    /**
     * Schedules have list, create, read by id, patch and delete.
     */
    @POST("profile/schedule/")
    Call<ProfileSchedule> createProfileSchedule(@Body ProfileSchedule schedule);

    @GET("profile/schedule/{id}/")
    Call<ProfileSchedule> getProfileSchedule(@Path("id") long id);

    @PATCH("profile/schedule/{id}/")
    Call<ProfileSchedule> updateProfileSchedule(@Path("id") long id, @Body ProfileSchedule schedule);

    @DELETE("profile/schedule/{id}/")
    Call<Void> deleteProfileSchedule(@Path("id") long id);

    ///////
    /// Social
    ///////
    @POST("profile/social/")
    Call<SocialResponse> createSocial(@Body Social payload);

    /**
     * Create and login both post a Social payload and return SocialResponse, differing only in
     * path; deleteSocialLogin below removes by id under the login path, separately from
     * deleteSocial.
     */
    @POST("profile/social/login/")
    Call<SocialResponse> loginSocial(@Body Social payload);

    @GET("profile/social/")
    Call<SocialsWrapper> getSocials(@QueryMap Map<String, String> fields);

    @GET("profile/social/{id}/")
    Call<Social> getSocial(@Path("id") long id);

    @DELETE("profile/social/{id}/")
    Call<Void> deleteSocial(@Path("id") long id);

    @DELETE("profile/social/login/{id}/")
    Call<Void> deleteSocialLogin(@Path("id") long id);

    /**
     * Application and domain categories share CategoriesWrapper and take no query parameters.
     */
    @GET("application/category/")
    Call<CategoriesWrapper> getApplicationCategories();

    @GET("domain/category/")
    Call<CategoriesWrapper> getDomainCategories();

    @GET("account/{id}/")
    Call<Account> getAccount(@Path("id") long id);

    /**
     * The address goes as an email query parameter, which Retrofit URL-encodes; a null email
     * leaves the parameter out.
     */
    @GET("account/email/verify/")
    Call<RequestStatus> verifyEmail(@Query("email") String email);

    /**
     * API, utility method
     *
     * @param signedOCFA the session cookie
     * @param csrftoken  the csrf token
     * @param token      the current {@link Token}
     * @return the {@link Token} returned by the server
     */
    @Headers({"Referer:https://parental-app.example/webcenter/api/"})
    @POST("token/")
    Call<Token> refreshToken(@Header("Cookie") String signedOCFA,
                             @Header("X-CSRFToken") String csrftoken,
                             @Body Token token
    );

    @GET
    @Streaming
    Call<ResponseBody> downloadUrl(@Url String url);

}
