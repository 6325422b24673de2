package net.bratelor.library.utils.helpers;

import android.os.Bundle;

import com.amplitude.api.Amplitude;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The helper to report analytics data
 */
public final class Analytics
{
    /**
     * Clear previously set user
     * @param analytics firebase analytics object
     */
    public static void clearUser(FirebaseAnalytics analytics)
    {
        // The user id is cleared first, then the parent property. Each step does nothing when
        // analytics is null.
        setUserId(analytics, null);
        clearParentProperty(analytics);
    }

    /**
     * Set userID for analytics data
     * @param analytics firebase analytics object
     * @param userId user id
     */
    public static void setUserId(FirebaseAnalytics analytics, String userId)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        analytics.setUserId(userId);
        // Amplitude receives the same id, including null when clearing.
        Amplitude.getInstance().setUserId(userId);
    }

    /**
     * Unset parent information
     * @param analytics firebase analytics object
     */
    public static void clearParentProperty(FirebaseAnalytics analytics)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // Firebase removes a user property that is set to null.
        analytics.setUserProperty("Parent", null);
        Amplitude.getInstance().regenerateDeviceId();
    }

    /**
     * Set permanent user property
     * @param analytics firebase analytics object
     * @param name user property name
     * @param value user property value
     */
    public static void setUserProperty(FirebaseAnalytics analytics, String name, String value)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        analytics.setUserProperty(name, value);

        JSONObject json = new JSONObject();
        // A JSONException is swallowed, so Amplitude still receives the object even if the put
        // failed.
        try
        {
            json.put(name, value);
        } catch (JSONException e)
        {
        }

        Amplitude.getInstance().setUserProperties(json);
    }

    /**
     * Set Parent information
     * @param analytics firebase analytics object
     * @param parentEmail Parent email
     */
    public static void setParentProperty(FirebaseAnalytics analytics, String parentEmail)
    {
        // The email is stored under the same "Parent" name that clearParentProperty sets to null.
        setUserProperty(analytics, "Parent", parentEmail);
    }

    /**
     * Set to analytics that tutorial has started/finished
     * @param analytics firebase analytics object
     * @param started is tutorial started or finished
     * @param tutName tutorial name, not used
     */
    public static void logTutorial(FirebaseAnalytics analytics, boolean started, String tutName)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // Firebase and Amplitude receive the same standard event name.
        if(started)
        {
            analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN, null);
            Amplitude.getInstance().logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN);
        }
        else
        {
            analytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
            Amplitude.getInstance().logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE);
        }
    }

    /**
     * Set event browse product list
     * @param analytics firebase analytics object
     * @param itemName item id/name
     * @param category category name
     */
    public static void logPresentOffer(FirebaseAnalytics analytics, String itemName, String category)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // This goes to Firebase only; Amplitude gets no offer event.
        Bundle params = new Bundle();
        params.putString("item_name", itemName);
        params.putString("item_category", category);
        analytics.logEvent("present_offer", params);
    }

    /**
     * Set event for selected product
     * @param analytics firebase analytics object
     * @param transactionId transaction id
     * @param value price amount
     * @param subscriptionInfo subscription info, not used
     */
    public static void logBeginCheckout(FirebaseAnalytics analytics, String transactionId, String value, String subscriptionInfo)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // The Bundle is reused. After begin_checkout it is cleared and refilled, so
        // checkout_progress carries only its own three values, with the step always 1.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);

        params.clear();
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
        params.putInt(FirebaseAnalytics.Param.CHECKOUT_STEP, 1);
        // value is sent as text under CHECKOUT_OPTION, not as a numeric price.
        params.putString(FirebaseAnalytics.Param.CHECKOUT_OPTION, value);
        analytics.logEvent("checkout_progress", params);

        JSONObject json = new JSONObject();
        try
        {
            json.put(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId);
            json.put(FirebaseAnalytics.Param.CHECKOUT_OPTION, value);
        } catch (JSONException e)
        {
        }
        // Amplitude gets only the begin event, carrying the id and the option.
        Amplitude.getInstance().logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, json);
    }

    /**
     * Set event for buy product
     * @param analytics firebase analytics object
     * @param transactionId transaction id
     * @param sku product sku
     * @param totalPrice total product price
     * @param currency currency used
     * @param subscriptionInfo subscription info, not used
     */
    public static void logPurchase(FirebaseAnalytics analytics, String transactionId, String sku, double totalPrice, String currency, String subscriptionInfo)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // This goes to Firebase only, and the SKU travels under the custom key
        // "lagoon_content_id".
        Bundle params = new Bundle();
        params.putString("transaction_id", transactionId);
        params.putString("lagoon_content_id", sku);
        params.putDouble("value", totalPrice);
        params.putString("currency", currency);
        analytics.logEvent("ecommerce_purchase", params);
    }

    /**
     * Set event for share some product
     * @param analytics firebase analytics object
     * @param target target info: target user id or some content info
     * @param type feature info, WHERE this action was performed, it can be user id or feature name
     * @param object human readable type
     */
    public static void logShare(FirebaseAnalytics analytics, String target, String type, String object)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // The feature is prefixed onto the target: type "Chat" with target "42" gives "Chat: 42".
        // A null type leaves the target unchanged. The result goes under CONTENT_TYPE and object
        // goes under METHOD.
        if(type != null)
            target = type + ": " + target;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, target);
        params.putString(FirebaseAnalytics.Param.METHOD, object);
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, params);

        JSONObject json = new JSONObject();
        try
        {
            json.put(FirebaseAnalytics.Param.CONTENT_TYPE, target);
            json.put(FirebaseAnalytics.Param.METHOD, object);
        } catch (JSONException e)
        {
        }
        Amplitude.getInstance().logEvent(FirebaseAnalytics.Event.SHARE, json);
    }

    /**
     * Set event for share some product
     * @param analytics firebase analytics object
     * @param target target info: target user id or some content info
     * @param type feature info, WHERE this action was performed, it can be user id or feature name
     * @param object human readable type
     */
    public static void logShareContent(FirebaseAnalytics analytics, String target, String type, String object)
    {
        // Reports exactly the same SHARE event as logShare.
        logShare(analytics, target, type, object);
    }

    /**
     * Set event for select some content
     * @param analytics firebase analytics object
     * @param objectId OBJECT ID, launcher ID, etc/
     * @param type FEATURE name: user, launcher, etc/
     * @param object human readable message
     */
    public static void logSelectContent(FirebaseAnalytics analytics, String objectId, String type, String object)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // ITEM_NAME joins type and id with "~", e.g. "user~17". A null type leaves ITEM_NAME null
        // while ITEM_ID still carries the id. This goes to Firebase only.
        String fullValue = (type != null) ? type + "~" + objectId : null;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, objectId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, fullValue);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, object);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

    /**
     * Set event for select some info container
     * @param analytics firebase analytics object
     * @param name FULL INFO name
     * @param type Object type, ie "Lagoon mood", etc/
     */
    public static void logInfoSelect(FirebaseAnalytics analytics, String name, String type)
    {
        // name is sent as the object id and "Info" as the content type.
        logSelectContent(analytics, name, type, "Info");
    }

    /**
     * Set event for view item
     * @param analytics firebase analytics object
     * @param name FULL item name
     * @param type item type, person, registry, etc/
     * @param category type of content
     */
    public static void logViewItem(FirebaseAnalytics analytics, String name, String type, String category)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // Uses the same "~" joining as logSelectContent. category tells Screen, Tab and Fragment
        // callers apart. This goes to Firebase only.
        String fullName = (type != null) ? type + "~" + name : null;
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, fullName);
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, category);
        analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
    }

    /**
     * Set event for view screen
     * @param analytics firebase analytics object
     * @param name FULL item name
     * @param type item type, person, registry, etc/
     */
    public static void logScreenView(FirebaseAnalytics analytics, String name, String type)
    {
        logViewItem(analytics, name, type, "Screen");
    }

    /**
     * Set event for view tab
     * @param analytics firebase analytics object
     * @param name FULL item name
     * @param type item type, person, registry, etc/
     */
    public static void logTabView(FirebaseAnalytics analytics, String name, String type)
    {
        logViewItem(analytics, name, type, "Tab");
    }

    /**
     * Set event for view fragment
     * @param analytics firebase analytics object
     * @param name FULL item name
     * @param type item type, person, registry, etc/
     */
    public static void logFragmentView(FirebaseAnalytics analytics, String name, String type)
    {
        logViewItem(analytics, name, type, "Fragment");
    }

    /**
     * Set event for login
     * @param analytics firebase analytics object
     * @param type login type
     * @param signUp is sign up event
     */
    public static void logLogin(FirebaseAnalytics analytics, String type, String signUp)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // Mirrors logSignUp apart from the event name; only the method is reported.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, type);
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);

        JSONObject json = new JSONObject();
        try
        {
            json.put(FirebaseAnalytics.Param.METHOD, type);
        } catch (JSONException e)
        {
        }
        Amplitude.getInstance().logEvent(FirebaseAnalytics.Event.LOGIN, json);
    }

    /**
     * Set event for signup
     * @param analytics firebase analytics object
     * @param type sign up type
     * @param login is login event
     */
    public static void logSignUp(FirebaseAnalytics analytics, String type, String login)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, type);
        analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params);

        JSONObject json = new JSONObject();
        try
        {
            json.put(FirebaseAnalytics.Param.METHOD, type);
        } catch (JSONException e)
        {
        }
        Amplitude.getInstance().logEvent(FirebaseAnalytics.Event.SIGN_UP, json);
    }

    /**
     * Set event for user logout
     * @param analytics firebase analytics object
     * @param type logout type
     */
    public static void logLogout(FirebaseAnalytics analytics, String type)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.METHOD, type);
        // The custom event name is the same for Firebase and Amplitude, so both report one name.
        analytics.logEvent("lagoon_logout", params);

        JSONObject json = new JSONObject();
        try
        {
            json.put(FirebaseAnalytics.Param.METHOD, type);
        } catch (JSONException e)
        {
        }
        Amplitude.getInstance().logEvent("lagoon_logout", json);
    }

    /**
     * Set event for switching between lagoons
     * @param analytics firebase analytics object
     * @param id lagoon id user switched to
     */
    public static void logSwitch(FirebaseAnalytics analytics, String id)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        Bundle params = new Bundle();
        // The target id travels under the METHOD parameter.
        params.putString(FirebaseAnalytics.Param.METHOD, id);
        analytics.logEvent("lagoon_switch", params);

        JSONObject json = new JSONObject();
        try
        {
            json.put(FirebaseAnalytics.Param.METHOD, id);
        } catch (JSONException e)
        {
        }
        Amplitude.getInstance().logEvent("lagoon_switch", json);
    }

    /**
     * Track any event
     * @param analytics firebase analytics object
     * @param eventId event to report
     * @param parameters event parameters, not used
     */
    public static void logEvent(FirebaseAnalytics analytics, String eventId, String parameters)
    {
        // Is analytics available?
        if(!isAvailable(analytics)) return;

        // The event is sent with no parameters to either service.
        analytics.logEvent(eventId, null);
        Amplitude.getInstance().logEvent(eventId);
    }

    /**
     * Track parent login event
     * @param analytics firebase analytics object
     * @param type event type
     */
    public static void logLoginParent(FirebaseAnalytics analytics, String type)
    {
        // Routed through logEvent, so only the event name is reported.
        logEvent(analytics, "lagoon_login_parent", type);
    }

    /**
     * Make sure we have analytics transport
     * @param analytics firebase analytics object
     * @return having analytics
     */
    private static boolean isAvailable(FirebaseAnalytics analytics)
    {
        // Every public call checks this first, so a null FirebaseAnalytics also silences
        // Amplitude.
        return (analytics != null);
    }
}
