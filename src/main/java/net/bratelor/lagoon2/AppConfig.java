/*
 * Holds the app's shared settings in a single enum instance: fixed constants, a private
 * SharedPreferences file of flags and credentials, and two event-bus handlers built from the
 * stored tokens. initPreferences must run before the preference accessors do anything; until then
 * getters return fixed defaults and setters write nothing. init also builds both handlers and sets
 * up the database manager, and destroy unregisters the handlers and releases the database manager.
 * The token and PIN setters encrypt through KeyStoreHelper when a cipher can be made, and the
 * matching getters decrypt, falling back to the stored text. Handler registration changes always
 * run on the main looper, posted there when called from another thread.
 */
package net.bratelor.lagoon2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.Date;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.LockerEventHandler;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.library.callbacks.EncryptionProvider;
import net.bratelor.library.utils.helpers.KeyStoreHelper;
import net.bratelor.library.utils.helpers.LibraryHelper;

import org.slf4j.MDC;

/**
 * A single-constant enum, so the JVM creates INSTANCE once and every caller shares the fields
 * below.
 */
public enum AppConfig
{
    INSTANCE;

    /**
     * The string and long forms carry the same value, 0; keep them equal if either changes.
     */
    public static final String DB_DEFAULT_ID_STRING = "0";
    public static final long DB_DEFAULT_ID = 0;

    public static final String FREE_TARIFF = "free";
    public static final String PAID_TARIFF = "paid";

    /**
     * The three channel IDs differ only in their last character and must stay distinct from each
     * other.
     */
    public static final String NOTIFICATION_CHANNEL_ID_PERMANENT = "net.bratelor.lagoon21";
    public static final String NOTIFICATION_CHANNEL_ID_INFO = "net.bratelor.lagoon22";
    public static final String NOTIFICATION_CHANNEL_ID_SERVICE = "net.bratelor.lagoon24";


    public static final String ARG_IS_SET_PIN   = "arg_is_set_pin";
    public static final String ARG_IS_REQUESTED = "arg_is_requested";
    public static final String ARG_IS_PARENT    = "arg_is_parent";
    public static final String ARG_PROFILE_DATA = "arg_profile_data";

    /**
     * Written as products: 15*60*1000 evaluates to 900000 and 5*60*1000 to 300000, both well
     * within int range.
     */
    public static final int APP_NOTIFY_INTERVAL_1 = 15 * 60 * 1000;
    public static final int APP_NOTIFY_INTERVAL_2 = 5 * 60 * 1000;

    /**
     * IDs 1 to 4 are all distinct, so posting under one does not replace a notification shown
     * under another.
     */
    public static final int NOTIFICATION_ID_PERMANENT = 1;
    public static final int NOTIFICATION_ID_APP_OVERRIDE = 2;
    public static final int NOTIFICATION_ID_APP_NOTIFY_INTERVAL = 3;
    public static final int NOTIFICATION_ID_SERVICE = 4;

    /**
     * Request codes 1001 to 1005 are all distinct, so a result can be matched back to the request
     * that caused it.
     */
    public static final int DISABLE_GPS_REQUEST = 1001;
    public static final int CHECK_LOCATION_REQUEST = 1002;
    public static final int GOOGLE_API_REQUEST = 1003;
    public static final int CLEAN_UP_REQUEST = 1004;
    public static final int REQUEST_CODE_CAPTURE = 1005;

    /**
     * Preference keys for the flags below; each string is distinct, and renaming one leaves any
     * value already saved under the old key unread.
     */
    private static final String CLEAN_DATE_KEY = "net.bratelor.lagoon2.time_limit_clean_date";
    private static final String IS_WIFI_REQUIRED_KEY = "net.bratelor.lagoon2.is_wifi_required";
    private static final String IS_UNINSTALL_PROTECTION_ENABLED_KEY = "net.bratelor.lagoon2.is_admin_enabled";
    private static final String IS_SETTINGS_BLOCK_ENABLED_KEY = "net.bratelor.lagoon2.is_settings_block_enabled";
    private static final String IS_RECENTS_BLOCK_ENABLED_KEY = "net.bratelor.lagoon2.is_recents_block_enabled";
    private static final String IS_SECURE_KEY = "net.bratelor.lagoon2.is_secure";
    private static final String IS_FEATURED_KEY  = "net.bratelor.lagoon2.is_free";
    private static final String IS_PAID_GALLERY_KEY  = "net.bratelor.lagoon2.is_paid_gallery";
    private static final String IS_PAID_CAPTURE_KEY  = "net.bratelor.lagoon2.is_paid_capture";
    private static final String IS_BLOCKED_KEY = "net.bratelor.lagoon2.is_blocked";
    private static final String IS_PLAYING_KEY = "net.bratelor.lagoon2.is_playing";
    private static final String PROFILE_STATE_KEY = "net.bratelor.lagoon2.profile_state";
    private static final String IS_SKIP_CAPTURE_KEY = "net.bratelor.lagoon2.is_skip_capture";
    private static final String IS_GMODE_KEY = "net.bratelor.lagoon2.is_gmode";
    private static final String MODULEX_KEY = "net.bratelor.lagoon2.modulex";
    private static final String IS_SKIP_MODULEX_KEY = "net.bratelor.lagoon2.is_skip_modulex";
    private static final String IS_HARD_BLOCK_KEY = "net.bratelor.lagoon2.is_hard_block";
    private static final String IS_SKIP_OVERLAY_KEY = "net.bratelor.lagoon2.is_skip_overlay";
    private static final String IS_SKIP_BATTERY_OPTIMIZATIONS_KEY = "net.bratelor.lagoon2.is_skip_battery_optimizations";
    private static final String IS_SKIP_AUTOSTART_KEY = "net.bratelor.lagoon2.is_skip_autostart";
    private static final String IS_SKIP_CUSTOM_PERMISSIONS_KEY = "net.bratelor.lagoon2.is_skip_custom_permissions";
    private static final String IS_SKIP_LOCATION_PERMISSIONS_KEY = "net.bratelor.lagoon2.is_skip_location_permissions";

    /**
     * Package-private: the preference file name, plus the keys for the token, parent token and
     * PIN, which are also the key-store aliases passed to KeyStoreHelper.
     */
    static final String SHARED_PREFERENCES_KEY = "general_shared_preferences";
    static final String AUTH_TOKEN_KEY = "auth_token";
    static final String AUTH_TOKEN_PARENT_KEY = "auth_token_parent";
    static final String PIN_KEY = "pin";

    /**
     * 100*1024*1024 = 104,857,600, which fits in an int.
     */
    public static final int API_MEDIA_SIZE = 100*1024*1024;// 100 Mb


    public static final int DEFAULT_ACCESSIBILITY_WARN_DELAY = 3000;
    public static final int DEFAULT_LOCATION_WARN_DELAY = 1000;
    public static final int DEFAULT_SCHEDULE_TIMER_DELAY = 60000;

    public static final int DEFAULT_BLOCKING_TIMER_DELAY = 1000;
    public static final int CHAT_TYPING_TIMER_DELAY = 1000;

    public static final int DEFAULT_LOCATION_TIMER_DELAY = 2 * 60 * 1000;

    public static final int DEFAULT_CAPTURE_TIMER_DELAY = 30 * 1000;
    public static final int GAMES_CAPTURE_TIMER_DELAY = 3 * 60 * 1000;

    public static final int DEFAULT_CAPTURE_DROP_INTERVAL = 1000;
    public static final int DEFAULT_CAPTURE_DELAY_INTERVAL = 1000;

    public static final int DEFAULT_UPDATE_TIMER_DELAY = 300;
    public static final int INITIAL_UPDATE_DURATION = 600;

    /**
     * Each string mirrors the int constant below it (0 and 86400); update both together.
     */
    public static final String LIMIT_MIN_STRING = "0";
    public static final String LIMIT_MAX_STRING = "86400";

    public static final int LIMIT_MIN = 0;
    public static final int LIMIT_MAX = 86400;

    /**
     * Cached by getDeviceId(Context); stays null until that call returns a value.
     */
    private String mDeviceId;

    /**
     * Volatile because the preference accessors read mIsInitializedPreferences without taking the
     * monitor; the volatile write at the end of initPreferences makes mSharedPreferences visible
     * to any thread that then reads true.
     */
    private volatile boolean mIsInitialized;
    private volatile boolean mIsInitializedPreferences;

    /**
     * Assigned by tasks posted to the main looper, which run outside this object's monitor, so a
     * getter can return the old or null handler until the posted task has run.
     */
    private LockerEventHandler mApiProvider;
    private ParentEventHandler mParentApiProvider;

    private SharedPreferences mSharedPreferences;

    /**
     * Idempotent: only the first call, while mSharedPreferences is null, opens the file and caches
     * the device ID; later calls do nothing, even with another Context. The flag is set last so no
     * reader sees it true before the preferences exist.
     */
    public synchronized void initPreferences(Context context)
    {
        if(mSharedPreferences == null)
        {
            mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);

            getDeviceId(context);

            mIsInitializedPreferences = true;
        }
    }

    // providers are always (un)registered on the main thread
    private synchronized void initApiProvider(String authToken)
    {
        // Unregister first so the bus never holds two locker handlers. Off the main thread both
        // steps are posted to the same main looper, whose queue runs them in the order posted, so
        // the unregister still comes before the new registration.
        unregisterApiProvider();

        if(Looper.myLooper() == Looper.getMainLooper())
        {
            mApiProvider = new LockerEventHandler(authToken);
            EventBus.getInstance().register(mApiProvider);
        }
        else
        {
            // The lambda captures authToken now, but mApiProvider is only assigned when the main
            // thread runs it, after this method has returned and released the lock.
            new Handler(Looper.getMainLooper()).post(() ->
            {
                mApiProvider = new LockerEventHandler(authToken);
                EventBus.getInstance().register(mApiProvider);
            });
        }
    }

    /**
     * On the main thread the handler is removed at once; otherwise removal waits for the posted
     * task, and getApiProvider keeps returning the old handler until then.
     */
    private synchronized void unregisterApiProvider()
    {
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            if(mApiProvider != null)
            {
                EventBus.getInstance().unregister(mApiProvider);
                mApiProvider = null;
            }
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(() ->
            {
                if(mApiProvider != null)
                {
                    EventBus.getInstance().unregister(mApiProvider);
                    mApiProvider = null;
                }
            });
        }
    }

    /**
     * Same steps as initApiProvider, applied to the parent handler and its field.
     */
    private synchronized void initParentApiProvider(String authToken)
    {
        unregisterParentApiProvider();

        if(Looper.myLooper() == Looper.getMainLooper())
        {
            mParentApiProvider = new ParentEventHandler(authToken);
            EventBus.getInstance().register(mParentApiProvider);
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(() ->
            {
                mParentApiProvider = new ParentEventHandler(authToken);
                EventBus.getInstance().register(mParentApiProvider);
            });
        }
    }

    private synchronized void unregisterParentApiProvider()
    {
        if(Looper.myLooper() == Looper.getMainLooper())
        {
            if(mParentApiProvider != null)
            {
                EventBus.getInstance().unregister(mParentApiProvider);
                mParentApiProvider = null;
            }
        }
        else
        {
            new Handler(Looper.getMainLooper()).post(() ->
            {
                if(mParentApiProvider != null)
                {
                    EventBus.getInstance().unregister(mParentApiProvider);
                    mParentApiProvider = null;
                }
            });
        }
    }

    /**
     * Order matters: preferences must be open before the token getters run, because while the flag
     * is false they return null and both handlers would be built with a null token. The
     * initialized flag is set only after the database manager is set up.
     */
    public synchronized void init(Context context)
    {
        initPreferences(context);

        initApiProvider(getAuthToken(context));

        initParentApiProvider(getParentAuthToken(context));

        DatabaseHelperManager.init(context);

        mIsInitialized = true;
    }

    public synchronized void destroy()
    {
        // Cleared first so isInitialized reports false during teardown. Preferences are left open,
        // so the preference accessors keep working after destroy and a later init reuses the same
        // file.
        mIsInitialized = false;

        unregisterApiProvider();
        unregisterParentApiProvider();

        DatabaseHelperManager.release();
    }

    public synchronized boolean isInitialized()
    {
        return mIsInitialized;
    }

    public synchronized LockerEventHandler getApiProvider()
    {
        return mApiProvider;
    }

    public synchronized ParentEventHandler getParentApiProvider()
    {
        return mParentApiProvider;
    }

    public synchronized SharedPreferences getSharedPreferences()
    {
        return mSharedPreferences;
    }

    /**
     * Checks only that a stored, possibly encrypted, token exists; nothing is decrypted. Before
     * initPreferences it returns false, since the getter returns null.
     */
    public boolean isRegistered()
    {
        return !TextUtils.isEmpty(getAuthTokenEncrypted());
    }

    public boolean isParentRegistered()
    {
        return !TextUtils.isEmpty(getParentAuthTokenEncrypted());
    }

    public boolean isSecure()
    {
        // Like every flag getter here, this returns its default before initPreferences has run
        // rather than touching the null preferences object.
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SECURE_KEY, false);
    }

    public boolean setSecure(boolean secure)
    {
        if(!mIsInitializedPreferences) return false;

        // commit writes synchronously and returns whether the write succeeded; false also comes
        // back when preferences aren't open.
        return mSharedPreferences.edit().putBoolean(IS_SECURE_KEY, secure).commit();
    }

    public String getAuthTokenEncrypted()
    {
        if(!mIsInitializedPreferences) return null;

        return mSharedPreferences.getString(AUTH_TOKEN_KEY, null);
    }

    /**
     * Decrypts with the key-store cipher when one can be created; if none is available or decrypt
     * returns null, the stored text is returned as is, which covers a token saved as given when no
     * cipher existed.
     */
    public String getAuthToken(Context context)
    {
        String stored = getAuthTokenEncrypted();
        if(stored != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if(provider != null)
            {
                String value = KeyStoreHelper.decrypt(provider, AUTH_TOKEN_KEY, stored);
                if(value != null)
                {
                    return value;
                }
            }
        }

        return stored;
    }

    /**
     * Null clears the token: its key-store key is deleted, and putString with null removes the
     * preference, so isRegistered then returns false. A non-null token is encrypted when a cipher
     * exists, otherwise stored as given.
     */
    public boolean setAuthToken(Context context, String value)
    {
        if(!mIsInitializedPreferences) return false;

        String stored = value;
        if(value != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if(provider != null)
            {
                stored = KeyStoreHelper.encrypt(provider, AUTH_TOKEN_KEY, false, value);
            }
        }
        else // token cleared: drop its key
        {
            KeyStoreHelper.deleteKeyQuietly(AUTH_TOKEN_KEY);
        }

        // The handler is rebuilt with the plain token before the commit, so it changes even when
        // the commit then returns false.
        initApiProvider(value);

        return mSharedPreferences.edit().putString(AUTH_TOKEN_KEY, stored).commit();
    }

    public String getParentAuthTokenEncrypted()
    {
        if(!mIsInitializedPreferences) return null;

        return mSharedPreferences.getString(AUTH_TOKEN_PARENT_KEY, null);
    }

    /**
     * Same decrypt-or-fallback path as getAuthToken, using the parent key and alias.
     */
    public String getParentAuthToken(Context context)
    {
        String stored = getParentAuthTokenEncrypted();
        if(stored != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if(provider != null)
            {
                String value = KeyStoreHelper.decrypt(provider, AUTH_TOKEN_PARENT_KEY, stored);
                if(value != null)
                {
                    return value;
                }
            }
        }

        return stored;
    }

    /**
     * Same as setAuthToken for the parent token, rebuilding the parent handler instead.
     */
    public boolean setParentAuthToken(Context context, String value)
    {
        if(!mIsInitializedPreferences) return false;

        String stored = value;
        if(value != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if(provider != null)
            {
                stored = KeyStoreHelper.encrypt(provider, AUTH_TOKEN_PARENT_KEY, false, value);
            }
        }
        else // token cleared: drop its key
        {
            KeyStoreHelper.deleteKeyQuietly(AUTH_TOKEN_PARENT_KEY);
        }

        initParentApiProvider(value);

        return mSharedPreferences.edit().putString(AUTH_TOKEN_PARENT_KEY, stored).commit();
    }

    /**
     * Returns the raw stored string without decrypting, so for a PIN saved by setPin with a cipher
     * it returns the encrypted form.
     */
    @Deprecated
    public String getPin()
    {
        if(!mIsInitializedPreferences) return null;

        return mSharedPreferences.getString(PIN_KEY, null);
    }

    /**
     * Reads the preference directly and applies the same decrypt-or-fallback steps as the token
     * getters.
     */
    public String getPin(Context context)
    {
        if(!mIsInitializedPreferences) return null;

        String stored = mSharedPreferences.getString(PIN_KEY, null);
        if(stored != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if(provider != null)
            {
                String value = KeyStoreHelper.decrypt(provider, PIN_KEY, stored);
                if(value != null)
                {
                    return value;
                }
            }
        }

        return stored;
    }

    /**
     * A non-null PIN turns the secure flag on even when no cipher was available and the PIN is
     * stored as given; null turns it off and deletes the key. The flag and the PIN are written in
     * separate commits, flag first.
     */
    public boolean setPin(Context context, String pin)
    {
        if(!mIsInitializedPreferences) return false;

        String stored = pin;
        if(pin != null)
        {
            EncryptionProvider provider = KeyStoreHelper.createCipherProvider(context);
            if(provider != null)
            {
                stored = KeyStoreHelper.encrypt(provider, PIN_KEY, false, pin);
            }

            setSecure(true);
        }
        else // pin cleared: drop its key
        {
            KeyStoreHelper.deleteKeyQuietly(PIN_KEY);
            setSecure(false);
        }

        return mSharedPreferences.edit().putString(PIN_KEY, stored).commit();
    }

    /**
     * Returns only the cached value; null until getDeviceId(Context), directly or through
     * initPreferences, has filled it.
     */
    public String getDeviceId()
    {
        return mDeviceId;
    }

    /**
     * Not synchronized: two threads may both fetch the ID and the last write wins. A null result
     * isn't cached, so the next call tries again.
     */
    public String getDeviceId(Context context)
    {
        if(mDeviceId != null) return mDeviceId;

        return mDeviceId = LibraryHelper.getAndroidId(context);
    }

    /**
     * The resource int is widened to long for the comparison; only a matching category gets the
     * longer delay, 3*60*1000 = 180000 against 30*1000 = 30000.
     */
    public int getCaptureTimerDelay(Context context, long categoryId)
    {
        return context.getResources().getInteger(R.integer.category_id_games) == categoryId
                ? GAMES_CAPTURE_TIMER_DELAY
                : DEFAULT_CAPTURE_TIMER_DELAY;
    }

    public boolean isFeatured()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_FEATURED_KEY, false);
    }

    /**
     * The parameter is written to IS_FEATURED_KEY, the key isFeatured reads back.
     */
    public void setFeatured(boolean isFree)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_FEATURED_KEY, isFree).commit();
    }

    public boolean isPaidGallery()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_PAID_GALLERY_KEY, false);
    }

    public void setPaidGallery(boolean isPaid)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_PAID_GALLERY_KEY, isPaid).commit();
    }

    public boolean isPaidCapture()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_PAID_CAPTURE_KEY, false);
    }

    public void setPaidCapture(boolean isPaid)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_PAID_CAPTURE_KEY, isPaid).commit();
    }

    @Deprecated
    public boolean isBlocked()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_BLOCKED_KEY, false);
    }

    public boolean isPlaying()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_PLAYING_KEY, false);
    }

    public int getProfileState()
    {
        if(!mIsInitializedPreferences) return 0;

        return mSharedPreferences.getInt(PROFILE_STATE_KEY, 0);
    }

    public void setProfileState(int state)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putInt(PROFILE_STATE_KEY, state).commit();
    }

    public boolean isGmode()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_GMODE_KEY, false);
    }

    public void setGmode(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_GMODE_KEY, value).commit();
    }

    /**
     * Wifi required, uninstall protection and settings block default to true, both before
     * initialization and when never saved; the other boolean flags default to false.
     */
    public boolean isWifiRequired()
    {
        if(!mIsInitializedPreferences) return true;

        return mSharedPreferences.getBoolean(IS_WIFI_REQUIRED_KEY, true);
    }

    public void setWifiRequired(boolean enabled)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_WIFI_REQUIRED_KEY, enabled).commit();
    }

    public boolean isUninstallProtectionEnabled()
    {
        if(!mIsInitializedPreferences) return true;

        return mSharedPreferences.getBoolean(IS_UNINSTALL_PROTECTION_ENABLED_KEY, true);
    }

    public void setUninstallProtectionEnabled(boolean enabled)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_UNINSTALL_PROTECTION_ENABLED_KEY, enabled).commit();
    }

    public boolean isSettingsBlockEnabled()
    {
        if(!mIsInitializedPreferences) return true;

        return mSharedPreferences.getBoolean(IS_SETTINGS_BLOCK_ENABLED_KEY, true);
    }

    public void setSettingsBlockEnabled(boolean enabled)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SETTINGS_BLOCK_ENABLED_KEY, enabled).commit();
    }

    public boolean isRecentsBlockEnabled()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_RECENTS_BLOCK_ENABLED_KEY, false);
    }

    public void setRecentsBlockEnabled(boolean enabled)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_RECENTS_BLOCK_ENABLED_KEY, enabled).commit();
    }

    /**
     * Returns null before initialization, and a Date at epoch 0 when no clean date was ever saved,
     * which compares earlier than any date set by setCleanDateToday.
     */
    public Date getCleanDate()
    {
        if(!mIsInitializedPreferences) return null;

        return new Date(mSharedPreferences.getLong(CLEAN_DATE_KEY, 0));
    }

    private void setCleanDate(Date date)
    {
        if(!mIsInitializedPreferences) return;

        // date must be non-null, since getTime is called on it.
        mSharedPreferences.edit().putLong(CLEAN_DATE_KEY, date.getTime()).commit();
    }

    /**
     * Uses the default time zone and leaves milliseconds from the current time, so a call at
     * 14:35:20.123 stores today at 00:00:01.123.
     */
    public void setCleanDateToday()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 1);

        // INSTANCE is the only constant, so this is the same object as this.
        INSTANCE.setCleanDate(calendar.getTime());
    }

    public boolean isSkipCapture()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_CAPTURE_KEY, false);
    }

    public void setSkipCapture(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_CAPTURE_KEY, value).commit();
    }

    /**
     * -1 means no version, matching the getter's default. The value is also put in the SLF4J
     * mapped diagnostic context, which keeps it for log output from the calling thread. Any other
     * version clears the skip flag; storing -1 leaves that flag as it was.
     */
    public void setModuleXVersion(int version)
    {
        if(!mIsInitializedPreferences) return;

        MDC.put("MODULEX_CODE", String.valueOf(version));
        mSharedPreferences.edit().putInt(MODULEX_KEY, version).commit();

        if(version != -1)
        {
            setSkipModuleX(false);
        }
    }

    /**
     * Returns -1 both before initialization and when nothing was saved.
     */
    public int getModuleXVersion()
    {
        if(!mIsInitializedPreferences) return -1;

        return mSharedPreferences.getInt(MODULEX_KEY, -1);
    }

    /**
     * True for any stored version other than -1, including 0.
     */
    public boolean isModuleXEnabled()
    {
        return getModuleXVersion() != -1;
    }

    public boolean isSkipModuleX()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_MODULEX_KEY, false);
    }

    public void setSkipModuleX(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_MODULEX_KEY, value).commit();
    }

    public boolean isHardBlockEnabled()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_HARD_BLOCK_KEY, false);
    }

    public void setHardBlockEnabled(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_HARD_BLOCK_KEY, value).commit();
    }

    public boolean isSkipOverlay()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_OVERLAY_KEY, false);
    }

    public void setSkipOverlay(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_OVERLAY_KEY, value).commit();
    }

    public boolean isSkipBatteryOptimizations()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_BATTERY_OPTIMIZATIONS_KEY, false);
    }

    public void setSkipBatteryOptimizations(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_BATTERY_OPTIMIZATIONS_KEY, value).commit();
    }

    public boolean isSkipAutostart()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_AUTOSTART_KEY, false);
    }

    public void setSkipAutostart(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_AUTOSTART_KEY, value).commit();
    }

    public boolean isSkipCustomPermissions()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_CUSTOM_PERMISSIONS_KEY, false);
    }

    public void setSkipCustomPermissions(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_CUSTOM_PERMISSIONS_KEY, value).commit();
    }

    public boolean isSkipLocationPermissions()
    {
        if(!mIsInitializedPreferences) return false;

        return mSharedPreferences.getBoolean(IS_SKIP_LOCATION_PERMISSIONS_KEY, false);
    }

    public void setSkipLocationPermissions(boolean value)
    {
        if(!mIsInitializedPreferences) return;

        mSharedPreferences.edit().putBoolean(IS_SKIP_LOCATION_PERMISSIONS_KEY, value).commit();
    }
}
