/*
 * Builds the Retrofit-backed LockerApi from a base URL, log level, optional feature string,
 * authorization provider and callback executor. The setters only store fields and return the
 * builder for chaining. build() reads those fields to assemble an OkHttp client: a header
 * interceptor first, then a logging interceptor, fixed timeouts and no cookie storage. The
 * interceptor reads tokenProvider and features at request time, so later setter calls on the same
 * builder still change the headers sent. The base URL must be set before build(), because the
 * no-argument constructor leaves it null and Retrofit's baseUrl(String) throws on null.
 */
package net.bratelor.api.locker;

import android.os.Build;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.sql.Time;
import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import net.bratelor.api.api.AuthorizationProvider;
import net.bratelor.api.api.ExecutorCallAdapterFactory;
import net.bratelor.api.api.converter.DateConverter;
import net.bratelor.api.api.converter.TimeOfDayConverter;
import net.bratelor.api.util.LegacyTlsInstaller;

import com.github.renladex.logansquare.LoganSquareConverterFactory;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class LockerServiceBuilder
{
    /**
     * Formatted once at class load and sent unchanged as the User-Agent of every request.
     */
    private static final String userAgent = String.format("BrateLor (Android; %s; %s)",
            "4.4.333", Integer.valueOf(44333));

    private String baseUrl;
    private String features;
    private HttpLoggingInterceptor.Level logLevel;
    private AuthorizationProvider tokenProvider;
    private Executor executor;

    /**
     * Unlike setLogLevel, this constructor does not null-check logLevel; a null reaches
     * logging.setLevel in build().
     */
    public LockerServiceBuilder(String baseUrl, HttpLoggingInterceptor.Level logLevel)
    {
        this.baseUrl = baseUrl;
        this.logLevel = logLevel;
    }

    public LockerServiceBuilder(String baseUrl)
    {
        this(baseUrl, HttpLoggingInterceptor.Level.NONE);
    }

    public LockerServiceBuilder()
    {
        // Leaves baseUrl null, so setBaseUrl must be called before build().
        this(null /*baseUrl*/);
    }

    public LockerServiceBuilder setLogLevel(HttpLoggingInterceptor.Level logLevel)
    {
        if (logLevel == null)
            throw new NullPointerException("logLevel can't be null");
        this.logLevel = logLevel;
        return this;
    }

    public LockerServiceBuilder setBaseUrl(String baseUrl)
    {
        // Both null and "" are rejected with a NullPointerException, even though an empty string
        // is not null.
        if (TextUtils.isEmpty(baseUrl))
            throw new NullPointerException("baseUrl can't be null or empty");
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Null or empty leaves the BrateLor-Features header off.
     */
    public LockerServiceBuilder setFeatures(String features)
    {
        this.features = features;
        return this;
    }

    public LockerServiceBuilder setTokenProvider(AuthorizationProvider tokenProvider)
    {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public LockerServiceBuilder setExecutor(Executor executor)
    {
        this.executor = executor;
        return this;
    }

    public LockerApi build()
    {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException
            {
                Request request = chain.request();
                // newBuilder keeps the original URL, headers and body; the method call re-applies
                // the same method and body.
                Request.Builder requestBuilder = request.newBuilder()
                        .method(request.method(), request.body());
                // header() replaces any existing value with that name rather than adding a second
                // one.
                requestBuilder.header("User-Agent", userAgent);
                requestBuilder.header("Accept", "application/json");
                if (tokenProvider != null)
                {
                    // The provider is asked on every request, so a changed token takes effect
                    // without rebuilding; a null or empty result sends no Authorization header.
                    String authToken = tokenProvider.getAuthorization();
                    if (!TextUtils.isEmpty(authToken))
                    {
                        requestBuilder.header("Authorization", authToken);
                    }
                }
                if (!TextUtils.isEmpty(features))
                {
                    requestBuilder.header("BrateLor-Features", features);
                }
                return chain.proceed(requestBuilder.build());
            }
        });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(logLevel);
        // Added after the header interceptor, so the logged requests already carry User-Agent,
        // Accept and Authorization.
        httpClient.addInterceptor(logging);
        httpClient.connectTimeout(15000, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(20000, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(20000, TimeUnit.MILLISECONDS);

        // NO_COOKIES neither stores nor sends cookies, so no session state is kept between calls
        // beyond the Authorization header.
        httpClient.cookieJar(CookieJar.NO_COOKIES);

        // Only devices below API 21 pass the client builder through LegacyTlsInstaller; newer
        // devices use OkHttp's defaults.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) // Older than api 21
        {
            LegacyTlsInstaller.install(httpClient);
        }

        // Registration is global to LoganSquare and repeats on every build(), so Time and Date
        // fields in all parsed models go through these converters.
        LoganSquare.registerTypeConverter(Time.class, new TimeOfDayConverter());
        LoganSquare.registerTypeConverter(Date.class, new DateConverter());

        // A null executor falls back to ExecutorCallAdapterFactory's default callback executor.
        Executor executor = this.executor == null ? ExecutorCallAdapterFactory.defaultCallbackExecutor() : this.executor;

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient.build())
                .baseUrl(baseUrl)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(new ExecutorCallAdapterFactory(executor))
                .build();
        return retrofit.create(LockerApi.class);
    }
}
