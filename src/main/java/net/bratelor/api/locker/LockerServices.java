/*
 * Static factories and error-classification helpers for the locker API. Each create variant
 * delegates to create(), which configures a LockerServiceBuilder with logging off and one of three
 * AuthorizationProvider lambdas: no header, HTTP Basic from user and password, or a "Token "
 * prefixed value. mapException turns a RetrofitException into app exceptions by error kind and
 * HTTP status, using describeError to build the message, and callbacks post the result on the
 * event bus. isUnauthorized and isRetryable classify the same exception so callers can decide
 * whether to reauthenticate or retry.
 */
package net.bratelor.api.locker;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

import net.bratelor.api.api.AuthorizationProvider;
import net.bratelor.api.exceptions.InvalidAccountException;
import net.bratelor.api.exceptions.InvalidProfileException;
import net.bratelor.api.exceptions.InvalidUserException;
import net.bratelor.api.exceptions.NetworkErrorException;
import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.api.exceptions.ServerInternalException;

import okhttp3.Credentials;
import okhttp3.logging.HttpLoggingInterceptor;

public class LockerServices {

    static String basicCredentials(final String user, final String pass) {
        // Credentials.basic yields "Basic " followed by the Base64 of user:pass.
        return Credentials.basic(user, pass);
    }

    static String bearerHeader(final String authToken) {
        // For example, the token abc becomes the header value "Token abc".
        return "Token " + authToken;
    }

    private static String basicAuthorization(final String user, final String pass) { return basicCredentials(user, pass); }

    static String noAuthorization() {
        // A null result makes the builder's interceptor omit the Authorization header entirely.
        return null;
    }

    private static String bearerAuthorization(final String token) {
        return bearerHeader(token);
    }

    public static LockerApi createDefault(final String baseUrl) {
        return create(baseUrl, null /*features*/, LockerServices::noAuthorization, null /*executor*/);
    }

    public static LockerApi createWithExecutor(final String baseUrl, Executor executor) {
        return create(baseUrl, null /*features*/, LockerServices::noAuthorization, executor);
    }

    public static LockerApi createWithBasicAuth(final String baseUrl, final String user, final String pass) {
        // The lambda captures user and pass, so the header is recomputed on each request but
        // always has the same value.
        return create(baseUrl, null /*features*/, () -> basicAuthorization(user, pass), null /*executor*/);
    }

    public static LockerApi createWithBearerAuth(final String baseUrl, final String features, final String authToken) {
        return create(baseUrl, features, () -> bearerAuthorization(authToken), null /*executor*/);
    }

    /**
     * setBaseUrl throws here on a null or empty baseUrl before any client is built; a null
     * executor selects the default callback executor.
     */
    public static LockerApi create(final String baseUrl, final String featureHeaders, final AuthorizationProvider authProvider, Executor executor) {
        return new LockerServiceBuilder()
                .setLogLevel(HttpLoggingInterceptor.Level.NONE)
                .setBaseUrl(baseUrl)
                .setFeatures(featureHeaders)
                .setTokenProvider(authProvider)
                .setExecutor(executor)
                .build();
    }

    public static Throwable mapException(RetrofitException error) {
        // Any kind not handled below is returned as the original exception, unchanged.
        Throwable finalError = error;

        switch (error.getKind()) {
            case NETWORK:
            case TIMEOUT:
                finalError = new NetworkErrorException(describeError(error), finalError);
                break;
            case HTTP:
                String msg = describeError(error);
                // 401 or 403 becomes InvalidUserException, 402 InvalidProfileException, 409
                // InvalidAccountException, and any other status such as 500
                // ServerInternalException; each keeps the original exception as its cause.
                switch (error.getResponse().code()) {
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        finalError = new InvalidUserException(msg, finalError);
                        break;
                    case HttpURLConnection.HTTP_PAYMENT_REQUIRED:
                        finalError = new InvalidProfileException(msg, finalError);
                        break;
                    case HttpURLConnection.HTTP_CONFLICT:
                        finalError = new InvalidAccountException(msg, finalError);
                        break;
                    default:
                        finalError = new ServerInternalException(msg, finalError);
                }
                break;
        }

        return finalError;
    }

    private static String describeError(RetrofitException error) {
        // NETWORK and TIMEOUT errors have no response, so they get this fixed text.
        if (error.getResponse() == null) return "Internal server error";
        String errorBody = null;
        try {
            // string() consumes the error body, so it can be read only once; a read failure leaves
            // null, which is appended as the text "null".
            errorBody = error.getResponse().errorBody() == null ? null : error.getResponse().errorBody().string();
        } catch (IOException ignored) {}

        // This produces text such as "Conflict / <request url> / <error body>".
        return new StringBuilder()
                .append(error.getResponse().message()).append(" / ")
                .append(error.getUrl()).append(" / ")
                .append(errorBody).toString();
    }

    public static Throwable mapException(Throwable throwable) {
        if (throwable instanceof RetrofitException) {
            return mapException((RetrofitException) throwable);
        }
        // Any throwable that is not a RetrofitException passes through unmapped.
        return throwable;
    }

    public static boolean isUnauthorized(RetrofitException error) {
        switch (error.getKind()) {
            case HTTP: {
                // This assumes an HTTP-kind error always carries a response; only 401 counts,
                // while 403 returns false.
                return error.getResponse().code() == HttpURLConnection.HTTP_UNAUTHORIZED;
            }
            default:
                return false;
        }
    }

    public static boolean isRetryable(RetrofitException error) {
        switch (error.getKind()) {
            case NETWORK:
            case TIMEOUT: {
                return true;
            }
            case HTTP: {
                int code = error.getResponse().code();
                // For example, 500 or 503 is retryable, while 400, 401, 403, 404 and 413 are not;
                // kinds other than NETWORK, TIMEOUT and HTTP also return false.
                return (code != HttpURLConnection.HTTP_BAD_REQUEST)
                        && (code != HttpURLConnection.HTTP_UNAUTHORIZED)
                        && (code != HttpURLConnection.HTTP_FORBIDDEN)
                        && (code != HttpURLConnection.HTTP_NOT_FOUND)
                        && (code != HttpURLConnection.HTTP_ENTITY_TOO_LARGE);
            }
            default:
                return false;
        }
    }

}
