/*
 * Assembles a ParentApi proxy from settings gathered through chained setters. build() applies them
 * to an OkHttp client that adds identifying and authorization headers to every request, logs
 * traffic, bounds timeouts and keeps no cookies, and then to a Retrofit instance with LoganSquare
 * JSON conversion and an executor-backed call adapter. A base URL must be set, by constructor or
 * setBaseUrl, before build(); the other settings are optional. Each build() creates a new client
 * and proxy and registers time and date converters in LoganSquare's process-wide registry.
 */
package net.bratelor.api.parent;

import android.os.Build;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;

import java.io.File;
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

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.CookieJar;

import retrofit2.Retrofit;

public class ParentApiBuilder {

    /**
     * Built once when the class loads, from two fixed values, and sent verbatim as the User-Agent
     * on every request.
     */
    private static final String userAgent = String.format("ParentalApp (Android; %s; %s)", "4.4.333", 44333);

    /**
     * Optional; it is asked for a credential on each request, so a value that changes after
     * build() is used by the next call.
     */
    private AuthorizationProvider authorizationProvider;
    private HttpLoggingInterceptor.Level logLevel;
    /**
     * Null after the no-argument constructor; Retrofit also requires the URL to end with a slash,
     * because the endpoint paths in ParentApi are relative.
     */
    private String baseUrl;
    /**
     * Null or empty means no HTTP cache.
     */
    private String cacheDirectory;
    /**
     * Null means build() falls back to the adapter factory's default executor.
     */
    private Executor callbackExecutor;

    public ParentApiBuilder(String baseUrl, HttpLoggingInterceptor.Level logLevel) {
        this.baseUrl = baseUrl;
        this.logLevel = logLevel;
    }

    public ParentApiBuilder(String baseUrl) {
        this(baseUrl, HttpLoggingInterceptor.Level.NONE);
    }

    /**
     * Leaves baseUrl null and logging at NONE, so setBaseUrl must follow before build().
     */
    public ParentApiBuilder() {
        this(null);
    }

    public ParentApiBuilder setLogLevel(HttpLoggingInterceptor.Level logLevel) {
        if (logLevel == null) {
            throw new NullPointerException("logLevel can't be null or empty");
        }

        this.logLevel = logLevel;
        return this;
    }

    /**
     * Throws NullPointerException for an empty string as well as for null.
     */
    public ParentApiBuilder setBaseUrl(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            throw new NullPointerException("baseUrl can't be null or empty");
        }

        this.baseUrl = baseUrl;
        return this;
    }

    public ParentApiBuilder setCacheDirectory(String cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
        return this;
    }

    public ParentApiBuilder setAuthorizationProvider(AuthorizationProvider authorizationProvider) {
        this.authorizationProvider = authorizationProvider;
        return this;
    }

    public ParentApiBuilder setCallbackExecutor(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
        return this;
    }

    public ParentApi build() {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // prepare the cache
        if (!TextUtils.isEmpty(cacheDirectory)) {
            File cacheDir = new File(cacheDirectory);
            // 50 MiB, that is 50 × 1024 × 1024 = 52,428,800 bytes, of disk space for cached
            // responses.
            Cache cache = new Cache(cacheDir, 50 * 1024 * 1024);
            httpClientBuilder.cache(cache);
        }

        // user agent, application info
        httpClientBuilder.addInterceptor(new Interceptor() {
            // Application interceptors run in the order they are added, so this runs before the
            // logging interceptor and the logs show the headers added here.
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder();

                requestBuilder.method(original.method(), original.body());
                // header() replaces any existing value instead of appending, so each request
                // carries exactly one User-Agent and one Accept header.
                requestBuilder.header("User-Agent", userAgent);
                requestBuilder.header("Accept", "application/json");

                // authorization if applied
                if (authorizationProvider != null) {
                    String authorization = authorizationProvider.getAuthorization();
                    // A null or empty credential sends no Authorization header rather than an
                    // empty one.
                    if (!TextUtils.isEmpty(authorization)) {
                        requestBuilder.header("Authorization", authorization);
                    }
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // logger
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(logLevel);
        httpClientBuilder.addInterceptor(loggingInterceptor);

        // set timeout
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        // Connecting may take up to 15 s; a read or write that stalls for 20 s fails with a
        // SocketTimeoutException, an IOException.
        httpClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        // Set-Cookie headers in responses are dropped and none are sent back, which is why
        // ParentApi takes the session cookie as an explicit header argument.
        httpClientBuilder.cookieJar(CookieJar.NO_COOKIES);

        // Only below API level 21 is the client builder handed to LegacyTlsInstaller before the
        // client is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LegacyTlsInstaller.install(httpClientBuilder);
        }

        // Registration is global to LoganSquare and repeats on every build(), so all parsing of
        // these types anywhere in the process uses these converters.
        LoganSquare.registerTypeConverter(Time.class, new TimeOfDayConverter());
        LoganSquare.registerTypeConverter(Date.class, new DateConverter());

        Executor executor = callbackExecutor;
        if (executor == null) {
            executor = ExecutorCallAdapterFactory.defaultCallbackExecutor();
        }

        // Retrofit.Builder.baseUrl throws on a null URL, so an unset base URL fails here rather
        // than on the first request.
        Retrofit retrofit2 = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .baseUrl(baseUrl)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addCallAdapterFactory(new ExecutorCallAdapterFactory(executor))
                .build();
        // The proxy turns each ParentApi method into a Call adapted by the executor factory; every
        // call goes through the client built above, with its interceptors, timeouts and cache.
        ParentApi parentApi = retrofit2.create(ParentApi.class);

        return parentApi;
    }
}
