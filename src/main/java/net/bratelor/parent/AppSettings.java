/*
 * Keeps the parent app's process-wide settings in one enum instance: shared constants plus typed
 * accessors over a private SharedPreferences file. initPreferences must run first; until then
 * getters return false, null or -1 and setters save nothing. init opens preferences, registers on
 * the EventBus a ParentEventHandler built from the decrypted auth token, initializes
 * DatabaseHelperFactory, stores the current time as the rate date when none is saved, and sets the
 * initialized flag last. destroy clears the flag, unregisters the handler and releases the
 * database, while preferences stay open. The auth token and PIN are encrypted through
 * KeyStoreHelper, each under its own preference key name.
 */
package net.bratelor.parent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Date;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.library.callbacks.EncryptionProvider;
import net.bratelor.library.utils.helpers.KeyStoreHelper;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;

/**
 * A single-constant enum gives one instance per class loader, created when the enum class is
 * initialized, so every caller going through INSTANCE shares the same preferences object, handler
 * and flags.
 */
public enum AppSettings
{
    INSTANCE;

    public static final String ANALYTICS_CHECKOUT_ORIGIN_DASHBOARD = "Dashboard";
    public static final String ANALYTICS_CHECKOUT_ORIGIN_GALLERY = "Gallery";
    public static final String ANALYTICS_CHECKOUT_ORIGIN_CAPTURE = "Capture";
    public static final String ANALYTICS_CHECKOUT_ORIGIN_TIMELINE = "Timeline";
    public static final String ANALYTICS_CHECKOUT_ORIGIN_MENU = "Menu";
    public static final String ANALYTICS_CHECKOUT_ORIGIN_CALLS = "Calls";

    public static final String ANALYTICS_NAME_APPS = "Apps";
    public static final String ANALYTICS_NAME_INTERNET = "Internet";
    public static final String ANALYTICS_NAME_SCHEDULES = "Schedules";
    public static final String ANALYTICS_NAME_GEO = "Geo";

    public static final String[] INTERNET_ACTION_DISABLED = { "youtube.com" };

    public static final boolean SHOW_BRANDING = false;
    public static final String BRANDING_URL = "";
    public static final String SUPPORT_EMAIL = "hello@vendor.example";
    public static final String LINKING_HELP_URL = "https://help.vendor.example/getting-started/linking-google";
    public static final String FINANCES_URL = "https://vendor.example/login.html?upgrade=true";
    public static final String IAP_URL = "https://vendor.example/fast-login-finance.html?code=";

    //desired zoom level
    public static final int MAP_ZOOM_LEVEL = 12;

    /**
     * Android keys a user's notification settings by channel id, so changing this string creates a
     * new channel and leaves settings made on the old one behind.
     */
    public static final String NOTIFICATION_CHANNEL_ID_MESSAGES = "net.bratelor.parent1";

    //IDs to generate notification ids
    public static final int NOTIFICATION_ID_MESSAGE = 1;
    /**
     * NotificationManager replaces a shown notification that has the same id, so these ids stay
     * distinct to keep message, override and mode notifications from overwriting one another.
     */
    public static final int NOTIFICATION_ID_APP_OVERRIDE = 2;
    public static final int NOTIFICATION_ID_APP_MODE = 3;

    //number of days to show notifications from the past
    public static final int NOTIFICATIONS_REMAIN_DAYS = 7;

    public static final int MAX_DETAIL_PAGE_ITEMS = 50;
    public static final int MAX_CHART_PARTS = 3;
    public static final int DEFAULT_INTERVAL = -6;
    public static final int RATE_DAYS_TO_REPEAT = 3;

    public static final long DASHBOARD_ANIMATION_DELAY = 300;
    public static final long DASHBOARD_ANIMATION_DURATION = 500;
    public static final long LOADING_ANIMATION_DELAY = 500;

    /**
     * Patterns follow SimpleDateFormat letters: MMMM prints the full month name and MMM the short
     * one, both in the formatter's locale; d has no leading zero and yyyy is a four-digit year.
     */
    public static final String DATE_FORMAT_TIMELINE = "MMMM d, yyyy";
    public static final String DATE_FORMAT_CAPTURE = "MMM d, yyyy";

    /**
     * Each key string must stay unique, since two arguments put into the same Bundle under equal
     * keys would overwrite each other.
     */
    public static final String ARG_URL = "arg_url";
    public static final String ARG_URL2 = "arg_url_2";
    public static final String ARG_RULE = "arg_rule";
    public static final String ARG_RULE2 = "arg_rule_2";
    public static final String ARG_RULES_LIST = "arg_rules_list";
    public static final String ARG_GEO_RULES_LIST = "arg_geo_rules_list";
    public static final String ARG_PROFILES_LIST = "arg_profiles_list";
    public static final String ARG_PROFILE_CHANGED = "arg_profile_changed";
    public static final String ARG_PROFILE_GEO = "arg_profile_geo";
    public static final String ARG_NOTIFICATIONS_LIST = "arg_notifications_list";
    public static final String ARG_NOTIFICATIONS_NUMBER = "arg_notifications_number";
    public static final String ARG_ACCOUNT = "arg_account";
    public static final String ARG_IMAGES_LIST = "arg_images_list";
    public static final String ARG_CAPTURES_LIST = "arg_captures_list";
    public static final String ARG_CHAT_LIST = "arg_chat_list";
    public static final String ARG_CALLS_LIST = "arg_calls_list";
    public static final String ARG_GEO_LIST = "arg_geo_list";
    public static final String ARG_DOMAINS_LIST = "arg_domains_list";
    public static final String ARG_APPS_LIST = "arg_apps_list";
    public static final String ARG_INTERNET_LIST = "arg_internet_list";
    public static final String ARG_CATEGORIES_LIST = "arg_categories_list";
    public static final String ARG_SOCIAL_LIST = "arg_social_list";
    public static final String ARG_DASHBOARD = "arg_dashboard";
    public static final String ARG_SUMMARY = "arg_summary";
    public static final String ARG_IS_LOGIN = "arg_is_login";
    public static final String ARG_IS_REGISTER = "arg_is_register";
    public static final String ARG_APP_OVERRIDE = "arg_app_override";
    public static final String ARG_APP = "arg_app";
    public static final String ARG_TARIFF = "arg_tariff";
    public static final String ARG_IS_OK = "arg_is_ok";
    public static final String ARG_POSITION = "arg_position";

    public static final String ARG_HOUR = "arg_hour";
    public static final String ARG_MINUTE = "arg_minute";

    /**
     * Request codes must differ so a returned result can be told apart by its code; the values run
     * 2001 to 2008 with no repeats, with the IAP2 code taking 2005 out of declaration order, so a
     * new one needs an unused number.
     */
    public static final int ACTIVITY_RESULT_IAP_PURCHASE = 2001;
    public static final int ACTIVITY_RESULT_IAP2_PURCHASE = 2005;
    public static final int ACTIVITY_RESULT_RULES = 2002;
    public static final int ACTIVITY_RESULT_RULE = 2003;
    public static final int ACTIVITY_RESULT_MODES = 2004;
    public static final int ACTIVITY_RESULT_GALLERY = 2006;
    public static final int ACTIVITY_RESULT_CAPTURE = 2007;
    public static final int ACTIVITY_RESULT_TIMELINE = 2008;

    // Network cache (disabled)
    private static final boolean USE_HTTP_CACHE = false;
    private static final String CACHE_DIRECTORY = "parent-cache";

    /**
     * Name of the single preferences file behind every accessor; renaming it or any key below
     * leaves values saved under the old name unread, and for the token key that makes isRegistered
     * return false.
     */
    private static final String SHARED_PREFERENCES_KEY = "net.bratelor.parent.shared_preferences";
    private static final String AUTH_TOKEN_KEY = "net.bratelor.parent.auth_token";
    /**
     * Public, and also passed to KeyStoreHelper when the PIN is encrypted, decrypted or its key
     * deleted, so changing it moves both the stored value and the name KeyStoreHelper is given;
     * AUTH_TOKEN_KEY plays the same double role for the token.
     */
    public static final String PIN_KEY = "net.bratelor.parentpin";
    private static final String RATE_DATE_KEY = "net.bratelor.parent.rate_date";
    private static final String RATE_DONE_KEY = "net.bratelor.parent.rate_done";
    /**
     * Used by isFeatured and setFeatured; the key string differs from the constant's name, and
     * changing it would drop flags already saved.
     */
    private static final String IS_FEATURED_KEY = "net.bratelor.parent.is_paid";
    private static final String IS_PAID_FULL_KEY = "net.bratelor.parent.is_paid_full";
    private static final String IS_PAID_GALLERY_KEY = "net.bratelor.parent.is_paid_gallery";
    private static final String IS_PAID_CAPTURE_KEY = "net.bratelor.parent.is_paid_capture";
    private static final String IS_PAID_TIMELINE_KEY = "net.bratelor.parent.is_paid_timeline";
    private static final String IS_BIOMETRIC_ENABLED_KEY = "net.bratelor.parent.is_biometric_enabled";
    private static final String NOT_SHOW_GEO_HINT_KEY = "net.bratelor.parent.not_show_geo_hint";
    private static final String APP_OPENS_COUNTER_KEY = "net.bratelor.parent.app_opens_counter";
    private static final String SCHEDULES_COUNTER_KEY = "net.bratelor.parent.schedules_counter";
    private static final String GEO_COUNTER_KEY = "net.bratelor.parent.geo_counter";
    private static final String IS_APPS_INFO_SHOWED_KEY = "net.bratelor.parent.is_apps_info_showed";
    private static final String IS_INTERNET_INFO_SHOWED_KEY = "net.bratelor.parent.is_internet_info_showed";
    private static final String IS_SCHEDULES_INFO_SHOWED_KEY = "net.bratelor.parent.is_schedules_info_showed";
    private static final String IS_GEO_INFO_SHOWED_KEY = "net.bratelor.parent.is_geo_info_showed";
    private static final String IS_MAP_INFO_SHOWED_KEY = "net.bratelor.parent.is_map_info_showed";
    private static final String IS_OVERLAY_SHOWED_KEY = "net.bratelor.parent.is_overlay_showed";
    private static final String PURCHASE_ID_KEY = "net.bratelor.parent.purchase_id";

    public static final int APPLICATION_OVERRIDE_LIMIT = 1800;//30 minutes in seconds
    public static final int APPLICATION_TIME_LIMIT = 86400;//24 hours in seconds

    //device id
    private String mDeviceId;

    /**
     * Set true as init's last step and false as destroy's first, so it reads true only between a
     * completed init and the next destroy.
     */
    private volatile boolean mIsInitialized;

    /**
     * Written only after mSharedPreferences is assigned; because the write is volatile, an
     * unsynchronized accessor that reads true also sees the assigned preferences object. Accessors
     * test this flag rather than the field.
     */
    private volatile boolean mIsInitializedPreferences;

    //settings shared preferences
    private SharedPreferences mSharedPreferences;

    //events bus api provider
    private ParentEventHandler mApiProvider;

    /**
     * Held only in memory and never saved, so it starts false in each new process and is untouched
     * by init and destroy.
     */
    private boolean mIsSecurePassed;

    /**
     * Only the first call, while mSharedPreferences is still null, opens the MODE_PRIVATE file and
     * caches the device id; later calls return at once and ignore their Context.
     */
    public synchronized void initPreferences(Context context)
    {
        if (mSharedPreferences == null)
        {
            //init preferences
            mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
            // Fills mDeviceId so the context-free getDeviceId has a value from here on, unless the
            // lookup returned null.
            getDeviceId(context);
            mIsInitializedPreferences = true;
        }
    }

    /**
     * Unregisters the old handler before creating one for authToken, which may be null when no
     * token is stored. EventBus work runs only on the main thread: from a background thread both
     * steps are posted to the main Looper, whose queue runs them in posting order, so the old
     * handler is gone before the new one registers, but getApiProvider still returns the old one
     * or null when this method returns.
     */
    private synchronized void initApiProvider(Context context, String authToken)
    {
        //destroy
        unregisterApiProvider();

        //create api provider
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            mApiProvider = new ParentEventHandler(authToken, null);
            EventBus.getInstance().register(mApiProvider);
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(() -> {
                mApiProvider = new ParentEventHandler(authToken, null);
                EventBus.getInstance().register(mApiProvider);
            });
        }
    }

    /**
     * Because the null check sits inside both branches, repeated calls do nothing once the handler
     * is cleared; off the main thread the check runs when the posted task executes, against
     * whichever handler is current then.
     */
    private synchronized void unregisterApiProvider()
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            if (mApiProvider != null)
            {
                EventBus.getInstance().unregister(mApiProvider);
                mApiProvider = null;
            }
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mApiProvider != null)
                {
                    EventBus.getInstance().unregister(mApiProvider);
                    mApiProvider = null;
                }
            });
        }
    }

    /**
     * Init preferences, api provider and database before starting application
     */
    public synchronized void init(Context context)
    {
        //init settings
        initPreferences(context);

        //create api provider
        initApiProvider(context, getAuthToken(context));

        //init database
        DatabaseHelperFactory.init(context);

        //set rate date by default
        if (getRateDate().equals(new Date(0))) setRateDate(new Date());

        //set init flag
        mIsInitialized = true;
    }

    /**
     * Releases api provider and database
     */
    public synchronized void destroy()
    {
        // Cleared before teardown so isInitialized reads false while the handler and database are
        // released. Preferences and the cached device id stay in place, so preference accessors
        // keep working after destroy and a later init does not reopen the file.
        mIsInitialized = false;

        //release api provider
        unregisterApiProvider();

        //release database
        DatabaseHelperFactory.release();
    }

    public synchronized boolean isInitialized()
    {
        return mIsInitialized;
    }

    public synchronized ParentEventHandler getApiProvider()
    {
        // Null before init, once the handler has been unregistered, or while a registration posted
        // from a background thread has not yet run.
        return mApiProvider;
    }

    public synchronized SharedPreferences getSharedPreferences()
    {
        return mSharedPreferences;
    }

    /**
     * is registered
     */
    public boolean isRegistered()
    {
        // Tests only that a token string is stored; nothing is decrypted. Returns false before
        // preferences are initialized because the getter then returns null.
        return !TextUtils.isEmpty(getAuthTokenEncrypted());
    }

    /**
     * is pin code needed
     */
    public boolean isSecure()
    {
        return !TextUtils.isEmpty(getPinEncrypted());
    }

    public String getAuthTokenEncrypted()
    {
        if (!mIsInitializedPreferences) return null;
        // Holds ciphertext when an encryption provider existed at save time, otherwise the plain
        // token.
        return mSharedPreferences.getString(AUTH_TOKEN_KEY, null);
    }

    /**
     * gets auth token if exist
     */
    public String getAuthToken(Context context)
    {
        // When no provider can be created or decrypt returns null, the stored string is returned
        // unchanged, matching setAuthToken, which stores the plain token when it has no provider.
        // Null when no token is stored or preferences are not initialized.
        String authToken = getAuthTokenEncrypted();
        if (authToken != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if (provider != null)
            {
                String decryptedAuthToken = KeyStoreHelper.decrypt(provider, AUTH_TOKEN_KEY, authToken);
                if (decryptedAuthToken != null)
                {
                    authToken = decryptedAuthToken;
                }
            }
        }

        return authToken;
    }

    /**
     * sets auth token if exists
     */
    public void setAuthToken(Context context, String authToken)
    {
        // Steps run in order: encrypt, or delete the key when clearing; rebuild the event handler
        // with the plain token; then commit. The handler therefore switches even if the commit
        // fails. Storing null removes the entry, since putString with null acts as remove, so
        // isRegistered turns false.
        if (!mIsInitializedPreferences) return;

        String authTokenEncrypted = authToken;
        if (authToken != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if (provider != null)
            {
                // Skipped when no provider exists, leaving authTokenEncrypted holding the plain
                // token that gets stored.
                authTokenEncrypted = KeyStoreHelper.encrypt(provider, AUTH_TOKEN_KEY, false, authToken);
            }
        }
        else
        {
            KeyStoreHelper.deleteKeyQuietly(AUTH_TOKEN_KEY);
        }

        //build api provider
        initApiProvider(context, authToken);

        //save token
        mSharedPreferences.edit().putString(AUTH_TOKEN_KEY, authTokenEncrypted).commit();
    }

    public String getPinEncrypted()
    {
        if (!mIsInitializedPreferences) return null;
        return mSharedPreferences.getString(PIN_KEY, null);
    }

    /**
     * gets pin code if enabled
     */
    public String getPin(Context context)
    {
        // Unlike getAuthToken, the decrypt result replaces the stored value even when it is null,
        // so a failed decryption yields null; without a provider the stored string comes back as
        // is.
        String pinCode = getPinEncrypted();
        if (pinCode != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if (provider != null)
            {
                pinCode = KeyStoreHelper.decrypt(provider, PIN_KEY, pinCode);
            }
        }
        return pinCode;
    }

    /**
     * sets pin code if exists
     */
    public boolean setPin(Context context, String pin)
    {
        // Returns the commit result, or false before initialization. A null pin deletes the
        // KeyStoreHelper key and removes the stored entry, after which isSecure returns false; no
        // event handler is touched here.
        if (!mIsInitializedPreferences) return false;

        String pinCodeEncrypted = pin;
        if (pin != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if (provider != null)
            {
                pinCodeEncrypted = KeyStoreHelper.encrypt(provider, PIN_KEY, false, pin);
            }
        }
        else
        {
            KeyStoreHelper.deleteKeyQuietly(PIN_KEY);
        }
        return mSharedPreferences.edit().putString(PIN_KEY, pinCodeEncrypted).commit();
    }

    /**
     * gets rate date (or null if preferences are not initialized)
     */
    public Date getRateDate()
    {
        if (!mIsInitializedPreferences) return null;
        // Stored as epoch milliseconds; a missing entry reads as 0 and yields new Date(0), the
        // exact value init compares against to store the current time on first run. Before
        // initialization the method returns null instead.
        return new Date(mSharedPreferences.getLong(RATE_DATE_KEY, 0));
    }

    /**
     * sets rate date
     */
    public void setRateDate(Date date)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putLong(RATE_DATE_KEY, date.getTime()).commit();
    }

    /**
     * is application were rated
     */
    public boolean getRateDone()
    {
        // Reads false both before initialization and when nothing was saved, so callers cannot
        // tell these cases apart.
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(RATE_DONE_KEY, false);
    }

    /**
     * sets rate done
     */
    public void setRateDone(boolean isDone)
    {
        if (!mIsInitializedPreferences) return;
        // commit writes synchronously before returning; its boolean result is dropped here and in
        // the other void setters.
        mSharedPreferences.edit().putBoolean(RATE_DONE_KEY, isDone).commit();
    }

    /**
     * is geo hint not needed to show
     */
    public boolean getNotShowGeoHint()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(NOT_SHOW_GEO_HINT_KEY, false);
    }

    /**
     * sets is geo hint not needed to show
     */
    public void setNotShowGeoHint(boolean notShowGeoHint)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(NOT_SHOW_GEO_HINT_KEY, notShowGeoHint).commit();
    }

    /**
     * is featured user
     */
    public boolean isFeatured()
    {
        // Each purchase-related flag is its own key, read independently; nothing here makes isPaid
        // imply isPaidGallery, isPaidCapture or isPaidTimeline, or the reverse.
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_FEATURED_KEY, false);
    }

    /**
     * sets featured user
     */
    public void setFeatured(boolean isFeatured)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_FEATURED_KEY, isFeatured).commit();
    }

    /**
     * is full paid user
     */
    public boolean isPaid()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_PAID_FULL_KEY, false);
    }

    /**
     * sets full paid user
     */
    public void setPaid(boolean isPaid)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_PAID_FULL_KEY, isPaid).commit();
    }

    /**
     * is paid user gallery
     */
    public boolean isPaidGallery()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_PAID_GALLERY_KEY, false);
    }

    /**
     * sets paid user gallery
     */
    public void setPaidGallery(boolean isPaid)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_PAID_GALLERY_KEY, isPaid).commit();
    }

    /**
     * is user paid capture
     */
    public boolean isPaidCapture()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_PAID_CAPTURE_KEY, false);
    }

    /**
     * sets user paid capture
     */
    public void setPaidCapture(boolean isPaid)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_PAID_CAPTURE_KEY, isPaid).commit();
    }

    /**
     * is user paid timeline
     */
    public boolean isPaidTimeline()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_PAID_TIMELINE_KEY, false);
    }

    /**
     * sets user paid timeline
     */
    public void setPaidTimeline(boolean isPaid)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_PAID_TIMELINE_KEY, isPaid).commit();
    }

    /**
     * get application opens counter
     */
    public int getAppOpensCounter()
    {
        // -1 marks uninitialized preferences, distinct from 0 for a counter never saved.
        if (!mIsInitializedPreferences) return -1;
        return mSharedPreferences.getInt(APP_OPENS_COUNTER_KEY, 0);
    }

    /**
     * increase application open counter
     */
    public int increaseAppOpensCounter(int experiment)
    {
        if (!mIsInitializedPreferences) return -1;
        int counter = getAppOpensCounter();

        // Increments only while counter <= experiment, so the stored value stops at experiment +
        // 1. With experiment = 2: 0 becomes 1, 1 becomes 2, 2 becomes 3, and every later call
        // returns 3 without writing. With a negative experiment, a fresh counter of 0 is never
        // incremented and 0 is returned.
        if (counter <= experiment)
        {
            counter++;
            mSharedPreferences.edit().putInt(APP_OPENS_COUNTER_KEY, counter).commit();
        }

        return counter;
    }

    /**
     * is biometric enabled
     */
    public boolean isBiometricEnabled()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_BIOMETRIC_ENABLED_KEY, false);
    }

    /**
     * sets is biometric enabled
     */
    public void setBiometricEnabled(boolean isBiometricEnabled)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_BIOMETRIC_ENABLED_KEY, isBiometricEnabled).commit();
    }

    /**
     * get schedules counter
     */
    public int getSchedulesCounter()
    {
        if (!mIsInitializedPreferences) return -1;
        return mSharedPreferences.getInt(SCHEDULES_COUNTER_KEY, 0);
    }

    /**
     * increase schedules counter
     */
    public int increaseSchedulesCounter(int experiment)
    {
        if (!mIsInitializedPreferences) return -1;
        int counter = getSchedulesCounter();

        // Same capped increment as the app-opens counter, on the schedules key.
        if (counter <= experiment)
        {
            counter++;
            mSharedPreferences.edit().putInt(SCHEDULES_COUNTER_KEY, counter).commit();
        }

        return counter;
    }

    /**
     * get geo counter
     */
    public int getGeoCounter()
    {
        if (!mIsInitializedPreferences) return -1;
        return mSharedPreferences.getInt(GEO_COUNTER_KEY, 0);
    }

    /**
     * increase geo counter
     */
    public int increaseGeoCounter(int experiment)
    {
        if (!mIsInitializedPreferences) return -1;
        int counter = getGeoCounter();

        // Same capped increment again, on the geo key.
        if (counter <= experiment)
        {
            counter++;
            mSharedPreferences.edit().putInt(GEO_COUNTER_KEY, counter).commit();
        }

        return counter;
    }

    /**
     * gets cached device id
     */
    public String getDeviceId()
    {
        // Null until initPreferences or getDeviceId(Context) has stored a value.
        return mDeviceId;
    }

    /**
     * gets and caches device id
     */
    public String getDeviceId(Context context)
    {
        // Caches the first non-null result; when LibraryHelper returns null, nothing is kept and
        // the next call asks again.
        if (mDeviceId != null) return mDeviceId;
        return mDeviceId = LibraryHelper.getAndroidId(context);
    }

    /**
     * is overlay showed
     */
    public boolean isOverlayShowed()
    {
        // Like the other shown-once flags below, this reads false until set and again after app
        // data is cleared.
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_OVERLAY_SHOWED_KEY, false);
    }

    /**
     * sets overlay showed
     */
    public void setOverlayShowed(boolean isShowed)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_OVERLAY_SHOWED_KEY, isShowed).commit();
    }

    /**
     * is internet info showed
     */
    public boolean isInternetInfoShowed()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_INTERNET_INFO_SHOWED_KEY, false);
    }

    /**
     * sets internet info showed
     */
    public void setInternetInfoShowed(boolean isShowed)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_INTERNET_INFO_SHOWED_KEY, isShowed).commit();
    }

    /**
     * is geo info showed
     */
    public boolean isGeoInfoShowed()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_GEO_INFO_SHOWED_KEY, false);
    }

    /**
     * sets geo info showed
     */
    public void setGeoInfoShowed(boolean isShowed)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_GEO_INFO_SHOWED_KEY, isShowed).commit();
    }

    /**
     * is apps info showed
     */
    public boolean isAppsInfoShowed()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_APPS_INFO_SHOWED_KEY, false);
    }

    /**
     * sets apps info showed
     */
    public void setAppsInfoShowed(boolean isShowed)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_APPS_INFO_SHOWED_KEY, isShowed).commit();
    }

    /**
     * is schedules info showed
     */
    public boolean isSchedulesInfoShowed()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_SCHEDULES_INFO_SHOWED_KEY, false);
    }

    /**
     * sets schedules info showed
     */
    public void setSchedulesInfoShowed(boolean isShowed)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_SCHEDULES_INFO_SHOWED_KEY, isShowed).commit();
    }

    /**
     * is map info showed
     */
    public boolean isMapInfoShowed()
    {
        if (!mIsInitializedPreferences) return false;
        return mSharedPreferences.getBoolean(IS_MAP_INFO_SHOWED_KEY, false);
    }

    /**
     * sets map info showed
     */
    public void setMapInfoShowed(boolean isShowed)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putBoolean(IS_MAP_INFO_SHOWED_KEY, isShowed).commit();
    }

    /**
     * is purchase started
     */
    public boolean isPurchaseStarted()
    {
        // True whenever any purchase id is stored; setPurchaseId(null) removes the entry, which
        // makes this false again, as do uninitialized preferences.
        return getPurchaseId() != null;
    }

    /**
     * gets purchase id (null if no purchase started)
     */
    public String getPurchaseId()
    {
        if (!mIsInitializedPreferences) return null;
        return mSharedPreferences.getString(PURCHASE_ID_KEY, null);
    }

    /**
     * sets purchase id
     */
    public void setPurchaseId(String purchaseId)
    {
        if (!mIsInitializedPreferences) return;
        mSharedPreferences.edit().putString(PURCHASE_ID_KEY, purchaseId).commit();
    }

    public boolean isSecurePassed()
    {
        return mIsSecurePassed;
    }

    public void setSecurePassed(boolean isSecurePassed)
    {
        this.mIsSecurePassed = isSecurePassed;
    }
}
