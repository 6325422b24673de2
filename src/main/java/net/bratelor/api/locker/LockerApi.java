package net.bratelor.api.locker;

import java.util.List;

import net.bratelor.api.locker.models.Account;
import net.bratelor.api.locker.models.Avatar;
import net.bratelor.api.locker.models.Module;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.api.locker.models.ProfileUrl;
import net.bratelor.api.models.AccountStatus;
import net.bratelor.api.parent.models.Token;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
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
}
