/*
 * Sends each app analytics call to up to three backends: Firebase through the FirebaseTracker
 * singleton, the Amplitude client, and the Facebook app-events logger. Both classes are eager
 * singletons whose backend handles stay null until initAmplitude, initFirebase or init runs. Every
 * path checks its handle before use, so calls made before or without initialization reach only the
 * backends already set up. Most events go to Firebase alone. Login, sign-up, logout, checkout,
 * share and tutorial events are also logged to Amplitude under the same event and parameter names,
 * and only purchases reach Facebook.
 */
package net.bratelor.library.analytics;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.util.Currency;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsManager {

    /**
     * Null until initAmplitude runs; every Amplitude branch below is skipped while it is null.
     */
    private AmplitudeClient amplitude;
    /**
     * Assigned only by init, and read only by trackPurchase.
     */
    private AppEventsLogger facebook;


    public static AnalyticsManager getInstance() {
        return instance;
    }

    /**
     * Created when the class loads, so every caller shares one set of backend handles.
     */
    private static final AnalyticsManager instance = new AnalyticsManager();

    private AnalyticsManager() {
    }

    //region Amplitude
    public void initAmplitude(Application application, String key) {
        // Configures the shared Amplitude client with foreground session tracking and its logging
        // silenced (ASSERT level, logging off). Storing it in the field afterwards is what enables
        // the Amplitude branches in the other methods.
        Amplitude.getInstance()
                .initialize(application, key)
                .enableForegroundTracking(application)
                .setLogLevel(Log.ASSERT)
                .enableLogging(false);
        amplitude = Amplitude.getInstance();
    }

    private AmplitudeClient getAmplitude() {
        return amplitude;
    }
    //endregion

    //region Firebase
    public void initFirebase(Application application) {
        // Firebase state lives in FirebaseTracker; until this runs, its calls log nothing.
        FirebaseTracker.getInstance().init(application);
    }
    //endregion

    //region Facebook
    public void init(Application application, boolean canCollect) {
        // The collection flags are applied before the client is created. facebook is assigned only
        // when FacebookSdk.isInitialized() returns true; otherwise it stays null and purchases skip this backend.
        setDataCollectionEnabled(canCollect);
        FacebookSdk.setAutoInitEnabled(false);
        if (FacebookSdk.isInitialized())
            facebook = AppEventsLogger.newLogger(application);
    }

    /**
     * One flag drives both automatic app-event logging and advertiser-ID collection, and the
     * method can be called again after init to change the setting.
     */
    public void setDataCollectionEnabled(boolean canCollect) {
        FacebookSdk.setAutoLogAppEventsEnabled(canCollect);
        FacebookSdk.setAdvertiserIDCollectionEnabled(canCollect);
    }

    private AppEventsLogger getFacebook() {
        return facebook;
    }
    //endregion

    public void logout() {
        // Clears the user id in Firebase and Amplitude. resetUser then drops the Firebase Parent
        // property and has Amplitude generate a new device id, so events after logout are not
        // linked to the previous user.
        setUserId(null);
        resetUser();
    }

    public void setUserId(String userId) {
        FirebaseTracker.getInstance().setUserId(userId);
        if (getAmplitude() != null) {
            getAmplitude().setUserId(userId);
        }
    }

    public void resetUser() {
        FirebaseTracker.getInstance().clearParent();
        if (getAmplitude() != null) {
            getAmplitude().regenerateDeviceId();
        }
    }

    public void setParent(String parentEmail) {
        FirebaseTracker.getInstance().setParent(parentEmail);
    }

    /**
     * Whether this device runs the parent's side ("Yes") or the child's ("No"), as a user property
     * like the parent's e-mail.
     */
    public void setParentMode(String parentMode) {
        FirebaseTracker.getInstance().setUserProperty("ParentMode", parentMode);
    }

    //TUTORIAL
    public void trackTutorial(boolean begin, String step) {
        // Both branches pass begin on to FirebaseTracker, which picks the matching begin or
        // complete event; Amplitude gets only the event name, with no properties.
        if (begin) {
            FirebaseTracker.getInstance().trackTutorial(begin, step);
            if (getAmplitude() != null) {
                getAmplitude().logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN);
            }
        } else {
            FirebaseTracker.getInstance().trackTutorial(begin, step);
            if (getAmplitude() != null) {
                getAmplitude().logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE);
            }
        }
    }

    //PRESENT OFFER
    public void trackPresentOffer(String presentType, String presentId) {
        // Firebase only; Amplitude and Facebook do not record offers.
        FirebaseTracker.getInstance().trackPresentOffer(presentType, presentId);
    }

    //PURCHASE
    public void trackCheckout(String transactionId, String productId, String billingMethod) {
        // billingMethod reaches only FirebaseTracker. Amplitude gets the transaction id, plus the
        // product id under the checkout-option key.
        FirebaseTracker.getInstance().trackCheckout(transactionId, productId, billingMethod);
        if (getAmplitude() != null) {
            JSONObject properties = new JSONObject();

            // JSONObject.put throws only for a null key or a non-finite number, and these constant
            // keys and string values are neither, so the catch is left empty.
            try {
                properties.put(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
                        .put(FirebaseAnalytics.Param.CHECKOUT_OPTION, productId);
            } catch (JSONException ignored) {
            }

            getAmplitude().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, properties);
        }
    }

    public void trackPurchase(String transactionId, String productId, double value, String currency, String billingMethod) {

        // Firebase and Facebook get the purchase; Amplitude does not.
        FirebaseTracker.getInstance().trackPurchase(transactionId, productId, value, currency, billingMethod);
        if (getFacebook() != null) {
            Bundle params = new Bundle();
            params.putString("fb_content_id", productId);
            params.putString("fb_order_id", transactionId);
            // BigDecimal.valueOf goes through the double's decimal string, so 4.99 stays exactly
            // 4.99. Currency.getInstance needs an ISO 4217 code and throws on an unknown code or
            // null; such a throw leaves this method after Firebase has already logged.
            getFacebook().logPurchase(BigDecimal.valueOf(value), Currency.getInstance(currency), params);
        }
    }

    //SHARE
    public void trackShare(String message, String subject, String type) {

        // FirebaseTracker gets the raw message and adds its own subject prefix, so the
        // reassignment below affects only the Amplitude properties. For example, subject "Invite"
        // and message "Join me" give "Invite: Join me".
        FirebaseTracker.getInstance().trackShare(message, subject, type);
        if (subject != null)
            message = subject + ": " + message;

        if (getAmplitude() != null) {
            JSONObject properties = new JSONObject();

            try {
                properties.put(FirebaseAnalytics.Param.CONTENT_TYPE, message)
                        .put(FirebaseAnalytics.Param.METHOD, type);
            } catch (JSONException ignored) {
            }

            getAmplitude().logEvent(FirebaseAnalytics.Event.SHARE, properties);
        }
    }

    public void trackShareContent(String message, String subject, String type) {
        // Behaves exactly as trackShare.
        trackShare(message, subject, type);
    }

    public void trackInfoSelect(String infoText, String category) {
        FirebaseTracker.getInstance().trackInfoSelect(infoText, category);
    }

    public void trackScreenView(String screenName, String screenClass) {
        FirebaseTracker.getInstance().trackScreenView(screenName, screenClass);
    }

    public void trackTabView(String tabName, String tabClass) {
        FirebaseTracker.getInstance().trackTabView(tabName, tabClass);
    }

    public void trackFragmentView(String fragmentName, String fragmentClass) {
        FirebaseTracker.getInstance().trackFragmentView(fragmentName, fragmentClass);
    }

    public void trackLogin(String method, String email) {
        // email is passed on to FirebaseTracker, which does not send it.
        FirebaseTracker.getInstance().trackLogin(method, email);
        if (getAmplitude() != null) {
            JSONObject properties = new JSONObject();

            try {
                // Only the method goes to Amplitude.
                properties.put(FirebaseAnalytics.Param.METHOD, method);
            } catch (JSONException ignored) {
            }

            getAmplitude().logEvent(FirebaseAnalytics.Event.LOGIN, properties);
        }
    }

    public void trackSignUp(String method, String email) {
        FirebaseTracker.getInstance().trackSignUp(method, email);
        if (getAmplitude() != null) {
            JSONObject properties = new JSONObject();

            try {
                properties.put(FirebaseAnalytics.Param.METHOD, method);
            } catch (JSONException ignored) {
            }

            getAmplitude().logEvent(FirebaseAnalytics.Event.SIGN_UP, properties);
        }
    }

    public void trackLogout(String reason) {

        FirebaseTracker.getInstance().trackLogout(reason);
        if (getAmplitude() != null) {
            JSONObject properties = new JSONObject();

            try {
                // The reason is stored under the method key, as FirebaseTracker does for the same
                // event name.
                properties.put(FirebaseAnalytics.Param.METHOD, reason);
            } catch (JSONException ignored) {
            }

            getAmplitude().logEvent("lagoon_logout", properties);
        }
    }

    public void trackParentLogin(String parentEmail) {
        // Firebase only.
        FirebaseTracker.getInstance().trackParentLogin(parentEmail);
    }
}
