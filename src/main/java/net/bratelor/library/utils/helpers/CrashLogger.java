/*
 * Sends log lines to an SLF4J logger named "LogRelease" and mirrors warnings and errors into
 * Firebase Crashlytics. The public warning and error methods take one of two paths. Without a
 * throwable, only a Crashlytics breadcrumb is added. With a throwable, the local line also carries
 * a description of it, and Crashlytics records it as a non-fatal exception tied to the current
 * profile id. Both paths format through log, so every local line has the shape "[tag] message".
 */
package net.bratelor.library.utils.helpers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import net.bratelor.api.exceptions.RetrofitException;
import net.bratelor.library.LibraryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public final class CrashLogger {

    private static final Logger logger = LoggerFactory.getLogger("LogRelease");

    public static void logWarning(final String tag, final String message) {
        logWithCrashlytics(android.util.Log.WARN, tag, message);
    }

    public static void logWarning(final String tag, final String message, Throwable th) {
        logToCrashlytics(android.util.Log.WARN, tag, message, th);
    }

    public static void logError(final String tag, final String message) {
        logWithCrashlytics(android.util.Log.ERROR, tag, message);
    }

    public static void logError(final String tag, final String message, Throwable th) {
        logToCrashlytics(android.util.Log.ERROR, tag, message, th);
    }

    /**
     * The user id is set on each call, so the exception is attributed to whichever profile
     * LibraryData reports at that moment. The breadcrumb is logged before recordException so it is
     * included with this report.
     */
    private static void logToCrashlytics(int level, final String tag, final String message, Throwable th) {
        log(level, tag, message+"\n"+describeThrowable(th));
        final FirebaseCrashlytics fbc = FirebaseCrashlytics.getInstance();
        fbc.setUserId(String.valueOf(LibraryData.INSTANCE.getCurrentProfileId()));
        fbc.log(tag +"/"+ message);
        fbc.recordException(th);
    }

    private static void logWithCrashlytics(int level, final String tag, final String message) {
        log(level, tag, message);
        FirebaseCrashlytics.getInstance().log(tag +"/"+ message);
    }

    /**
     * Any level other than the five Android constants handled below, such as Log.ASSERT, falls
     * through the switch and writes nothing.
     */
    public static void log(int level, final String tag, final String message) {
        final StringBuilder sb = new StringBuilder();
        sb.append("[").append(tag).append("]").append(" ").append(message);
        switch (level) {
            case android.util.Log.ERROR:
                logger.error(sb.toString());
                break;
            case android.util.Log.WARN:
                logger.warn(sb.toString());
                break;
            case android.util.Log.INFO:
                logger.info(sb.toString());
                break;
            case android.util.Log.DEBUG:
                logger.debug(sb.toString());
                break;
            case android.util.Log.VERBOSE:
                logger.trace(sb.toString());
                break;
        }
    }

    /**
     * Returns an empty string for null. For a RetrofitException the message is followed by the
     * HTTP code (0 when there is no response), the URL and the error body, e.g. "Not Found [404]
     * <url> {body}".
     */
    private static String describeThrowable(Throwable th) {
        final StringBuilder sb = new StringBuilder();
        if (th != null) {
            sb.append(th.getMessage());
            if (th instanceof RetrofitException) {
                RetrofitException rte = (RetrofitException) th;
                Response<?> response = rte.getResponse();
                sb.append(" [").append(response != null ? response.code() : 0).append("] ").append(rte.getUrl()).append(" {");
                // Reading the error body can throw, for instance when errorBody() is null. The
                // failure is swallowed and the braces stay empty, so describing never aborts the
                // log call.
                try {
                    sb.append(response != null  ? response.errorBody().string() : "-");
                }catch (Exception ignored){}
                sb.append("}");
            }
        }
        return sb.toString();
    }

}
