/*
 * Keeps one FirebaseAnalytics handle in an eager singleton and turns the app's tracking calls into
 * Firebase events with Bundle parameters. The handle is null until init runs, and every method
 * checks it, so calls made earlier are dropped without error. Screen, tab and fragment views all
 * go through trackViewItem, and info selections go through trackSelectContent. Each adds a fixed
 * type string and builds item names as category~label.
 */
package net.bratelor.library.analytics;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseTracker {

    public static FirebaseTracker getInstance() {
        return instance;
    }

    private static final FirebaseTracker instance = new FirebaseTracker();
    /**
     * Set by init; while it is null, every logging and property call does nothing.
     */
    private FirebaseAnalytics firebaseAnalytics;

    private FirebaseTracker() {

    }

    public void init(Application application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application);
        // Collection is switched on explicitly whenever init runs.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    private FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public void setUserId(String userId) {
        if (getFirebaseAnalytics() != null) {
            getFirebaseAnalytics().setUserId(userId);
        }
    }

    public void clearParent() {
        if (getFirebaseAnalytics() != null) {
            // A null value removes the Parent user property that setParent stores.
            getFirebaseAnalytics().setUserProperty("Parent", null);
        }
    }

    public void setUserProperty(String paramName, String value) {
        if (getFirebaseAnalytics() != null) {
            getFirebaseAnalytics().setUserProperty(paramName, value);
        }
    }

    public void setParent(String parentEmail) {
        setUserProperty("Parent", parentEmail);
    }

    //TUTORIAL
    public void trackTutorial(boolean begin, String label) {

        if (begin) {
            if (getFirebaseAnalytics() != null) {
                getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null);
            }
        } else {
            if (getFirebaseAnalytics() != null) {
                getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
            }
        }
    }

    public void trackPresentOffer(String offerId, String label) {

        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            // offerId fills the item-name slot and label fills the item-category slot.
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, offerId);
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, label);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.PRESENT_OFFER, params);
        }
    }

    //PURCHASE
    public void trackCheckout(String transactionId, String productId, String offerId) {

        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

            // One call logs two events: BEGIN_CHECKOUT with only the transaction id, then
            // CHECKOUT_PROGRESS. The bundle is cleared and refilled so that the second event
            // carries the transaction id, step 1 and the product id as the checkout option.
            params.clear();
            params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            params.putInt(FirebaseAnalytics.Param.CHECKOUT_STEP, 1);
            params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, productId);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.CHECKOUT_PROGRESS, params);
        }
    }

    public void trackPurchase(String transactionId, String productId, double value, String currency, String offerId) {

        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            // The product id uses a custom key, while the value is stored as a double beside its
            // currency code.
            params.putString("lagoon_content_id", productId);
            params.putDouble(FirebaseAnalytics.Param.VALUE, value);
            params.putString(FirebaseAnalytics.Param.CURRENCY, currency);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
        }
    }

    //SHARE
    public void trackShare(String message, String subject, String type) {

        // Uses the same prefixing as the Amplitude branch in AnalyticsManager: a non-null subject
        // gives "subject: message", and otherwise the message stands alone.
        String contentType = message;
        if (subject != null)
            contentType = subject + ": " + contentType;

        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            params.putString(FirebaseAnalytics.Param.METHOD, type);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SHARE, params);
        }
    }

    public void trackSelectContent(String contentId, String category, String type) {

        // With no category the item name stays null. For example, category "Help" and content
        // "Terms" give "Help~Terms".
        String name = null;
        if (category != null) {
            name = category + "~" + contentId;
        }

        if (getFirebaseAnalytics() != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        }
    }

    public void trackInfoSelect(String infoText, String category) {

        // Info selections reuse select-content with type "Info", so the info text becomes the item
        // id.
        trackSelectContent(infoText, category, "Info");
    }

    public void trackViewItem(String label, String category, String type) {

        // Builds the item name as in trackSelectContent. The type string goes into ITEM_CATEGORY,
        // not the category argument.
        String itemName = null;
        if (category != null) {
            itemName = category + "~" + label;
        }

        if (getFirebaseAnalytics() != null) {
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, type);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);

        }
    }

    public void trackScreenView(String screenName, String screenClass) {

        // For example, screen "Home" with class "MainActivity" logs item name "MainActivity~Home"
        // and item category "Screen".
        trackViewItem(screenName, screenClass, "Screen");
    }

    public void trackTabView(String tabName, String tabClass) {

        trackViewItem(tabName, tabClass, "Tab");
    }

    public void trackFragmentView(String fragmentName, String fragmentClass) {

        trackViewItem(fragmentName, fragmentClass, "Fragment");
    }

    public void trackLogin(String method, String email) {
        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.METHOD, method);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.LOGIN, params);
        }
    }

    public void trackSignUp(String method, String email) {

        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.METHOD, method);
            getFirebaseAnalytics().logEvent(FirebaseAnalytics.Event.SIGN_UP, params);
        }
    }

    public void trackLogout(String label) {

        if (getFirebaseAnalytics() != null) {

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.METHOD, label);
            // Uses a custom event name, with the label under the method key.
            getFirebaseAnalytics().logEvent("lagoon_logout", params);
        }
    }

    public void logEvent(String event, String category) {
        if (getFirebaseAnalytics() != null) {
            // Only the event name is logged, with no parameters.
            getFirebaseAnalytics().logEvent(event, null);
        }
    }

    public void trackParentLogin(String parentEmail) {
        logEvent("lagoon_login_parent", parentEmail);
    }

}
