/*
 * Stand-in for Firebase Analytics (Google's cloud service): events and user properties are
 * written to the log through slf4j. Only the members this app calls.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FirebaseAnalytics {
    private static final Logger LOG = LoggerFactory.getLogger("FirebaseAnalytics");
    private static FirebaseAnalytics instance;

    private boolean enabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            LOG.info("event {} {}", name, params);
        }
    }

    public void setUserId(String id) {
        if (enabled) {
            LOG.info("user id {}", id);
        }
    }

    public void setUserProperty(String name, String value) {
        if (enabled) {
            LOG.info("user property {}={}", name, value);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static class Event {
        public static final String BEGIN_CHECKOUT = "begin_checkout";
        public static final String CHECKOUT_PROGRESS = "checkout_progress";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String LOGIN = "login";
        public static final String PRESENT_OFFER = "present_offer";
        public static final String SELECT_CONTENT = "select_content";
        public static final String SHARE = "share";
        public static final String SIGN_UP = "sign_up";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String VIEW_ITEM = "view_item";
    }

    public static class Param {
        public static final String CHECKOUT_OPTION = "checkout_option";
        public static final String CHECKOUT_STEP = "checkout_step";
        public static final String CONTENT_TYPE = "content_type";
        public static final String CURRENCY = "currency";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String VALUE = "value";
    }
}
