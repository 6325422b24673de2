/*
 * Builds ParentApi clients and classifies their failures. Every createClient overload ends in the
 * four-argument one, which sets up a ParentApiBuilder with HTTP logging off. The overloads without
 * a token pass defaultToken, which returns null, as the provider; the token overload wraps the
 * token as "Token <value>". mapError and mapRetrofitError turn a RetrofitException into an app
 * exception by failure kind and HTTP status, using errorMessage for the text, and isUnauthorized
 * and isRetryable sort the same exceptions. The class keeps no state, so calls need no order.
 */
package net.bratelor.api.parent;

import java.io.IOException;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

import net.bratelor.api.api.AuthorizationProvider;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.exceptions.ServerInternalException;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiHelper {

    /**
     * The server's base URL: the system property "net.bratelor.api.url" where it is set, else the
     * production server.
     */
    public static String baseUrl() {
        return System.getProperty("net.bratelor.api.url", "https://parental.example/webcenter/api/");
    }

    /**
     * Prefixes the raw token with the scheme word, so "abc" becomes "Token abc"; authHeaderFor
     * goes through this method.
     */
    static String authHeader(String authToken) {
        return "Token " + authToken;
    }

    /**
     * Return a ready-to-use client for the given base url and authorization provider.
     *
     * @return ParentApi implementation
     */
    public static ParentApi createClient(final String url, final String cacheDirectory,
                                         final AuthorizationProvider authProvider, final Executor executor) {
        // Fixed at NONE, so clients built by this helper log no HTTP traffic whatever arguments
        // the caller passes.
        final HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;
        final ParentApiBuilder builder = new ParentApiBuilder();
        // The executor may be null, because the shorter overloads pass null for it.
        return builder.setBaseUrl(url).setLogLevel(logLevel).setCacheDirectory(cacheDirectory).
                setAuthorizationProvider(authProvider).setCallbackExecutor(executor).build();
    }

    /**
     * Shortcut for creating client without specified authorization provider
     *
     * @return <value>ParentApi</value> instance
     */
    public static ParentApi createClient(final String url, final String cacheDirectory) {
        // With defaultToken as the provider, every header value it supplies is null.
        return createClient(url, cacheDirectory,ApiHelper::defaultToken,null);
    }

    public static ParentApi createClient(final String url, final String cacheDirectory, final Executor executor) {
        return createClient(url, cacheDirectory,ApiHelper::defaultToken,executor);
    }

    public static ParentApi createClient(final String url, final String cacheDirectory, final String authToken) {
        // The lambda captures authToken, so each time the provider is called it rebuilds the same
        // "Token <value>" string.
        return createClient(url, cacheDirectory, () -> authHeaderFor(authToken),null);
    }

    private static String authHeaderFor(String authToken) {
        return authHeader(authToken);
    }

    /**
     * Map internal error to app exception
     *
     * @param e Thrown error
     * @return App exception, based on thrown error and response data
     */
    public static Throwable mapRetrofitError(RetrofitException e) {
        // HTTP failures map by status: 401 gives InvalidUserException, 409 gives
        // InvalidAccountException, 400, 402 and 403 give InvalidProfileException, and any other
        // status, such as 404 or 500, gives ServerInternalException. TIMEOUT and NETWORK give
        // NetworkErrorException. Any other kind is returned unchanged by the fallback below.
        switch (e.getKind()) {
            case HTTP:
                final String message = errorMessage(e);
                switch (e.getResponse().code()) {
                    case HttpsURLConnection.HTTP_UNAUTHORIZED:
                        return new InvalidUserException(message, e);
                    case HttpsURLConnection.HTTP_CONFLICT:
                        return new InvalidAccountException(message, e);
                    case HttpsURLConnection.HTTP_BAD_REQUEST:
                    case HttpsURLConnection.HTTP_PAYMENT_REQUIRED:
                    case HttpsURLConnection.HTTP_FORBIDDEN:
                        return new InvalidProfileException(message, e);
                    default:
                        return new ServerInternalException(message, e);
                }
            case TIMEOUT:
            case NETWORK:
                return new NetworkErrorException(errorMessage(e), e);
        }
        // fallback
        return e;
    }

    /**
     * Builds "<status message> / <url> / <error body>"; for example "Conflict", a request URL and
     * a JSON error body are joined by " / ". If there is no response, it returns the fixed text
     * instead.
     */
    private static String errorMessage(RetrofitException e) {
        if (e.getResponse() == null) {
            return "Internal server error";
        }

        String errorMessage = null;
        // An IOException while reading the body is swallowed, so errorMessage stays null and the
        // text ends in "null". OkHttp's string() consumes the body, so it can be read only once.
        try {
            if (e.getResponse().errorBody() != null) {
                errorMessage = e.getResponse().errorBody().string();
            }
        } catch (IOException ioe) {
            // ignore
        }

        return e.getResponse().message() + " / " + e.getUrl() + " / " + errorMessage;
    }

    /**
     * Throwables that are not RetrofitException pass through untouched.
     */
    public static Throwable mapError(Throwable throwable) {
        if (throwable instanceof RetrofitException) {
            throwable = mapRetrofitError((RetrofitException) throwable);
        }
        return throwable;
    }

    /**
     * Check if error related to un-authorized request
     *
     * @param e Thrown error
     * @return <value>true</value> if related to non-authorized access
     */
    public static boolean isUnauthorized(RetrofitException e) {
        // True only for an HTTP-kind failure with status 401; every other kind or status gives
        // false.
        switch (e.getKind()) {
            case HTTP:
                switch (e.getResponse().code()) {
                    case HttpsURLConnection.HTTP_UNAUTHORIZED:
                        return true;
                    default:
                        break;
                }
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Check if request could be sent again
     *
     * @param e Thrown error
     * @return <value>true</value> if request could be re-tried
     */
    public static boolean isRetryable(RetrofitException e) {
        // HTTP 400, 401, 403, 404 and 413 are not retryable; any other status, e.g. 409 or 503,
        // is. TIMEOUT and NETWORK are retryable, and any other kind is not.
        switch (e.getKind()) {
            case HTTP:
                switch (e.getResponse().code()) {
                    case HttpsURLConnection.HTTP_BAD_REQUEST:
                    case HttpsURLConnection.HTTP_UNAUTHORIZED:
                    case HttpsURLConnection.HTTP_FORBIDDEN:
                    case HttpsURLConnection.HTTP_NOT_FOUND:
                    case HttpsURLConnection.HTTP_ENTITY_TOO_LARGE:
                        return false;
                    default:
                        return true;
                }
            case TIMEOUT:
                return true;
            case NETWORK:
                return true;
            default:
                break;

        }
        return false;
    }

    /**
     * Serves as the AuthorizationProvider for the overloads that take no token.
     */
    static String defaultToken() {
        return null;
    }
}
