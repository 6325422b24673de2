/*
 * Stand-in for Firebase Crashlytics (Google's cloud service): what would be reported is written
 * to the log through slf4j. Only the members this app calls.
 */
package com.google.firebase.crashlytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirebaseCrashlytics {
    private static final Logger LOG = LoggerFactory.getLogger("Crashlytics");
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        LOG.info("[{}] {}", userId, message);
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void recordException(Throwable throwable) {
        LOG.warn("[" + userId + "] non-fatal", throwable);
    }
}
