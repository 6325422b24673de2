/*
 * Gives the app static analytics calls that all do nothing, so callers can invoke them in any
 * order with no setup or shared state. The only query, isEnabled, always answers false. The two
 * nested enums serve just as argument types for setLogLevel and setVisibility.
 */
package net.bratelor.parent.utils.helpers;

import android.app.Application;

import java.util.Map;

/**
 * No-op analytics stub.
 */
public final class Analytics {
    public static void init(Application application, String key) {}

    public static void initWithOptions(Application application, Map<String, String> options) {}

    public static void initWithVersion(Application application, String key, String version) {}

    public static void reset() {}

    public static void flush() {}

    public static void configure(int flags, boolean enabled, boolean debug) {}

    public static void setLogLevel(LogLevel level) {}

    public static void setUserId(String userId) {}

    public static void logEvent(String category, String action, String label) {}

    public static void logEventWithParams(String event, String category, String action, String label, String key, String value) {}

    public static void setSessionTimeout(int seconds) {}

    public static void setVisibility(Visibility visibility) {}

    /**
     * Ignores the context map, even a null one, and returns false, so code gated on it never runs.
     */
    public static boolean isEnabled(Map<String, String> context) { return false; }

    /**
     * setLogLevel discards whichever constant is passed.
     */
    public enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        ASSERT,
        DISABLED
    }

    public enum Visibility {
        GONE,
        VISIBLE
    }

    public static void setTimeoutSeconds(int seconds) {};

    public static void disable() {}

    public static void enable() {}

    public static void clearUser() {}
}
