package net.bratelor.api.locker;

import java.util.List;

import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.models.Application;
import net.bratelor.api.locker.models.ApplicationOverride;
import net.bratelor.api.locker.models.Avatar;
import net.bratelor.api.locker.models.Module;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.api.locker.models.ProfileCallLimit;
import net.bratelor.api.locker.models.ProfileGeo;
import net.bratelor.api.locker.models.ProfileNotification;
import net.bratelor.api.locker.models.ProfileSchedule;
import net.bratelor.api.locker.models.ProfileTimeLimit;
import net.bratelor.api.locker.models.ProfileUrl;
import net.bratelor.api.locker.models.SocialChat;
import net.bratelor.api.locker.wrappers.ApplicationCategoriesWrapper;
import net.bratelor.api.locker.wrappers.ResultsWrapper;
import net.bratelor.api.models.AccountStatus;
import net.bratelor.api.parent.models.Device;
import net.bratelor.api.parent.models.ProfileInternetUrlRule;
import net.bratelor.api.parent.models.Token;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The calls of the child's device. Paths are those of ParentApi where the resource is the same.
 */
public interface LockerApi {

    /** A new parent account; the server mails a code to its address. */
    @POST("account/register/stage1/")
    Call<AccountStatus> createAccount(@Body Account account);

    /** The e-mail of a new account confirmed with the mailed code. */
    @POST("account/register/stage2/")
    Call<AccountStatus> validateAccount(@Body Account account);

    /** The account, with its children's profiles. */
    @GET("account/0/?expand=profiles")
    Call<Account> getAccount();

    /** A child's profile, created or picked, bound to this device; the answer carries its token. */
    @POST("profile/session/")
    Call<Profile> createProfileSession(@Body Profile profile);

    /** The parent's log-in session, taken over by this device. */
    @POST("token/")
    Call<Void> authorize(@Header("Cookie") String cookies, @Header("X-CSRFToken") String csrfToken, @Body Token token);

    @GET("avatars/")
    Call<List<Avatar>> getAvatars();

    @GET("module/")
    Call<List<Module>> getModules();

    /** Whether the web filter lets a page through. */
    @POST("profile/url/check/")
    Call<ProfileUrl> checkUrl(@Body ProfileUrl url);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    // the calls of the child's workers

    @GET("profile/schedule/")
    Call<ResultsWrapper<ProfileSchedule>> getSchedules(@Query("profile") long profile);

    @GET("profile/time-limit/")
    Call<ResultsWrapper<ProfileTimeLimit>> getTimeLimits(@Query("profile") long profile);

    @GET("profile/calllimit/")
    Call<ResultsWrapper<ProfileCallLimit>> getCallLimits(@Query("profile") long profile);

    /** The URL rules of the child's internet rules; those not blocked are its white list. */
    @GET("profile/rule/internet/url/")
    Call<ResultsWrapper<ProfileInternetUrlRule>> getUrlRules(@Query("profile") long profile);

    @GET("application/category/")
    Call<ApplicationCategoriesWrapper> getCategories();

    /** An installed application, made known to the server; the answer carries its id. */
    @POST("application/")
    Call<Application> createApplication(@Body Application application);

    /** The child asks the parent for more time with an application. */
    @POST("profile/rule/application/override/")
    Call<ApplicationOverride> createApplicationOverride(@Body ApplicationOverride override);

    @POST("profile/notification/")
    Call<ProfileNotification> createNotification(@Body ProfileNotification notification);

    /** Changes of the child's own profile: its PIN, module version. */
    @PATCH("profile/{id}/")
    Call<net.bratelor.api.parent.models.Profile> updateProfile(@Path("id") long id, @Body net.bratelor.api.parent.models.Profile profile);

    @Headers({"Content-Disposition: attachment; filename=avatar.png", "Content-Type: image/png"})
    @POST("profile/{id}/upload_avatar_base64/")
    Call<Profile> uploadAvatar(@Path("id") long id, @Body RequestBody avatar);

    @PATCH("device/0/")
    Call<Device> updateCurrentDevice(@Body Device device);

    /** A location fix of the child, for its location log. */
    @POST("profile/log/geo/")
    Call<ProfileGeo> createGeo(@Body ProfileGeo geo);

    /** A chat message read from a messenger's notification. */
    @POST("profile/log/social/chat/")
    Call<SocialChat> createSocialChat(@Body SocialChat chat);
}
