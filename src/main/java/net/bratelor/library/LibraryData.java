package net.bratelor.library;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton class that stores data to be accessible from any provider or activity
 */
public enum LibraryData {

  /**
   * Enum singleton: the JVM creates exactly one instance, lazily and thread-safely, with no
   * hand-written locking.
   */
  INSTANCE;

  /**
   * Keeps the auth email used during login.
   */
  static final String AUTH_EMAIL_KEY         = "net.bratelor.library.auth_email";

  /**
   * Keeps the current selected profile Id.
   */
  static final String CURRENT_PROFILE_KEY    = "net.bratelor.library.current_profile";

  /**
   * Keeps the local installation data.
   */
  static final String SHARED_PREFERENCES_KEY = "net.bratelor.library.shared_preferences";

  /**
   * Keeps the locally stored version.
   */
  static final String VERSION_KEY            = "net.bratelor.library.version";


  /**
   * SharedPreferences instance
   */
  private SharedPreferences mSharedPreferences;

  /**
   * Signals that {@link SharedPreferences} are initialized and ready to be used.
   */
  private volatile boolean mIsInitializedPreferences;

  /**
   * SimpleDateFormat patterns. HH is 0–23, while "h:mm a" gives 14:05 as "2:05 PM".
   */
  public static final String DATE_TIME_FORMAT_24 = "yyyy.MM.dd, HH:mm";
  public static final String DATE_TIME_FORMAT_12 = "yyyy.MM.dd, h:mm a";
  public static final String DATE_FORMAT = "yyyy.MM.dd";
  public static final String TIME_FORMAT_24 = "HH:mm";
  public static final String TIME_FORMAT_12 = "h:mm a";
  public static final String DURATION_FORMAT = "HH:mm:ss";

  public static final int PERMISSIONS_REQUEST_DEFAULT          = 201;
  public static final int PERMISSIONS_REQUEST_READ_CONTACTS    = 202;
  public static final int ACTIVITY_RESULT_DEFAULT              = 203;

  /**
   * Initializes the shared preferences once.
   *
   * @param context Context used to open the preferences
   */
  public synchronized void initPreferences(Context context) {
    // Later calls, even with another context, are no-ops; only the first call opens the file.
    if (mSharedPreferences == null) {
      mSharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
      // Set after the assignment on purpose. The volatile write publishes mSharedPreferences to
      // the unsynchronized getters below, which read this flag first.
      mIsInitializedPreferences = true;
    }
  }

  /**
   * Returns null until initPreferences has run.
   */
  public synchronized SharedPreferences getSharedPreferences() {
    return mSharedPreferences;
  }

  public static final String ARG_TITLE = "arg_title";
  public static final String ARG_MESSAGE = "arg_message";
  public static final String ARG_SECTION_NUMBER = "arg_section_number";
  public static final String ARG_OPTIONS = "arg_options";
  public static final String ARG_GENERIC_ID = "arg_generic_id";
  public static final String ARG_PACKAGE_ID = "arg_package_id";
  public static final String ARG_PROFILE_ID = "arg_profile_id";
  public static final String ARG_PROFILE = "arg_profile";
  public static final String ARG_TYPE = "arg_type";
  public static final String ARG_DATE = "arg_date";
  public static final String ARG_AUTH_EMAIL = "arg_auth_email";
  public static final String ARG_AUTH_TOKEN = "arg_auth_token";
  public static final String ARG_AVATAR = "arg_avatar";
  public static final String ARG_IS_FRAGMENT = "arg_is_fragment";
  public static final String ARG_IS_ENABLED = "arg_is_enabled";
  public static final String ARG_FIRST_NAME = "arg_first_name";
  public static final String ARG_LAST_NAME = "arg_last_name";
  public static final String ARG_EMAIL = "arg_email";
  public static final String ARG_RESULT = "arg_result";
  public static final String ARG_PASSWORD = "arg_password";

  public static final String GENDER_F_STRING = "F";
  public static final String GENDER_M_STRING = "M";
  public static final String GENDER_UNDEFINED_STRING = "";

  /**
   * Pairs with the strings above: "F" is 1 and "M" is 2.
   */
  public static final int GENDER_F = 1;
  public static final int GENDER_M = 2;
  public static final int GENDER_UNDEFINED = 0;

  /**
   * Only the numeric values matter, not the declaration order; MODE_IN_REVIEW is 3 although listed
   * last.
   */
  public static final int MODE_WHITE = 2;
  public static final int MODE_BLACK = 1;
  public static final int MODE_UNDEFINED = 0;
  public static final int MODE_IN_REVIEW = 3;

  /**
   * Fully qualified activity class names, used as component names. They must match the target
   * class exactly, and renaming that class breaks the launch.
   */
  public static final String FAST_LOGIN_LOCKER = "net.bratelor.lagoon2.scenes.login.fast.LoginFastActivity";
  public static final String FAST_LOGIN_PARENT = "net.bratelor.parent.scenes.login.fast.LoginFastActivity";
  public static final String SETUP_MODULEX = "net.bratelor.modulex.scenes.setup.SetupActivity";
  public static final String ACTION_SET_CONNECTION = "net.bratelor.lagoon2.intent.action.SET_CONNECTION";
  public static final String ACTION_GET_CONNECTION = "net.bratelor.lagoon2.intent.action.GET_CONNECTION";
  public static final String ACTION_MODULEX_CONNECTION = "net.bratelor.lagoon2.intent.action.MODULEX_CONNECTION";

  public static final String PERMISSION_SET_CONNECTION = "net.bratelor.lagoon2.permission.SET_CONNECTION";

  /**
   * Application ids need not match the Java package of the code. The locker's classes live under
   * net.bratelor.lagoon2 while its id differs.
   */
  public static final String PACKAGE_NAME_LOCKER = "com.bratelor.parenting";
  public static final String PACKAGE_NAME_BROWSER = "com.bratelor.safebrowser";
  public static final String PACKAGE_NAME_MODULEX = "net.bratelor.modulex";

  // module names
  public static final String MODULE_NAME_LOCKER = "LOCKER";
  public static final String MODULE_NAME_MODULEX = "MODULEX";
  public static final String MODULE_NAME_BROWSER = "BROWSER";
  public static final String MODULE_NAME_PARENT = "PARENT";
  public static final String ANDROID_OS = "ANDROID";
  public static final String IOS_OS = "iOS";
  public static final String WINDOWS_OS = "WINDOWS";

  public static final String DIRECTION_INCOMING = "I";
  public static final String DIRECTION_OUTGOING = "O";
  public static final String DIRECTION_UNKNOWN = "U";

  public static final int CAPTURE_UNDEFINED = 0;
  public static final int CAPTURE_APP_OPEN = 1;
  public static final int CAPTURE_APP_CLOSED = 2;
  public static final int CAPTURE_BUTTON_PRESSED = 3;
  public static final int CAPTURE_TIMER = 4;
  public static final int CAPTURE_TAPPED = 5;

  /**
   * Equals the four tvPinSymbol fields bound for the lock overlay. Changing it without the layout
   * breaks the PIN display.
   */
  public static final int PIN_STRENGTH = 4;
  public static final int PASSWORD_STRENGTH = 6;

  // values
  public static final int INCORRECT_VALUE = -1;
  /**
   * Derived values: 60 × 60 = 3600 and 24 × 3600 = 86400. Millisecond products overflow int
   * quickly: 25 days is 2,160,000,000 ms, above 2,147,483,647. Multiply as long.
   */
  public static final int SECONDS_IN_MIN = 60;
  public static final int SECONDS_IN_HOUR = 3600;
  public static final int SECONDS_IN_DAY = 86400;
  public static final int MILLIS_IN_SEC = 1000;
  public static final int DEVELOPER_LOGS_COUNTER = 5;

  // urls
  public static final String API_PRIVACY = "https://company.example/privacy.html";
  public static final String API_TERMS = "https://company.example/terms.html";
  public static final String API_FEEDBACK = "https://help.company.example/";
  /**
   * The continue parameter is TARGET_URL_GOOGLE percent-encoded, so sign-in returns the browser
   * there.
   */
  public static final String LOGIN_URL_GOOGLE = "https://accounts.google.com/signin/v2?continue=https%3A%2F%2Fmyactivity.google.com%2Fmyactivity";
  public static final String TARGET_URL_GOOGLE = "https://myactivity.google.com/myactivity";
  public static final String LOGIN_URL_GOOGLE_TIMELINE = "https://www.google.com/locationhistory?authuser=0";
  public static final String TARGET_URL_GOOGLE_TIMELINE = "https://www.google.com/maps/timeline";
  public static final String TARGET_URL_GOOGLE_TIMELINE_NEW = "https://timeline.google.com/maps/timeline";
  public static final String LOGIN_URL_FACEBOOK = "https://www.facebook.com/";
  public static final String TARGET_URL_FACEBOOK = "https://m.facebook.com/login/save-device/?login_source=login";

  /**
   * Filled once in the static block below. Capacity 2 covers the at most two hosts added to each
   * set.
   */
  public static Set<String> DOMAINS_GOOGLE = new HashSet<>(2);
  public static Set<String> DOMAINS_GOOGLE_TIMELINE = new HashSet<>(2);
  public static Set<String> DOMAINS_FACEBOOK = new HashSet<>(2);

  static {
    DOMAINS_GOOGLE.add("myactivity.google.com");
    DOMAINS_GOOGLE_TIMELINE.add("www.google.com");
    DOMAINS_FACEBOOK.add("www.facebook.com");
    DOMAINS_FACEBOOK.add("m.facebook.com");
  }

  @Deprecated // do not use it anymore
  public static final String SCREEN_TIME_PACKAGE = "device.screentime";

  public static final int[] PROFILE_AVATAR_IDS = new int[] { 3, 5, 4, 7, 6, 18, 14, 15 };

  /**
   * Replies the auth email that the user used to sign up.
   *
   * @return A string with the email or null if the users is not logged in
   */
  public String getAuthEmail() {
    // Not synchronized; relies on the volatile flag. Before init it returns the same null as a
    // missing email instead of throwing.
    if (!mIsInitializedPreferences) {
      return null;
    }

    return mSharedPreferences.getString(AUTH_EMAIL_KEY, null);
  }

  /**
   * Replies the Profile Id of the current selected child
   *
   * @return the Id of the selected profile
   */
  public long getCurrentProfileId() {
    if (!mIsInitializedPreferences) {
      return INCORRECT_VALUE;
    }

    // The int -1 widens to -1L. "Not initialized" and "no profile selected" both yield -1 and
    // cannot be told apart.
    return mSharedPreferences.getLong(CURRENT_PROFILE_KEY, INCORRECT_VALUE);
  }

  /**
   * Updates in Shared Preferences the local version
   *
   * @param version The new version to be saved
   *
   * @return True if it was saved. False if it was not initialized or could not be saved
   */
  public boolean setVersion(int version) {
    if (!mIsInitializedPreferences) {
      return false;
    }

    // commit() writes to disk synchronously and reports success, so the caller blocks on I/O. A
    // false return also covers a failed write.
    return mSharedPreferences.edit().putInt(VERSION_KEY, version).commit();
  }

  /**
   * Gets in Shared Preferences the local version
   *
   * @return int with the version stored.
   */
  public int getVersion() {
    if (!mIsInitializedPreferences) {
      return INCORRECT_VALUE;
    }

    return mSharedPreferences.getInt(VERSION_KEY, INCORRECT_VALUE);
  }

  /**
   * Stores the current selected child in SharedPreferences.
   *
   * @param generic_id the profile id value to be saved
   * @return True if it was saved. False if it was not initialized or could not be saved
   */
  public boolean setCurrentProfileId(long generic_id) {
    if (!mIsInitializedPreferences) {
      return false;
    }

    return mSharedPreferences.edit().putLong(CURRENT_PROFILE_KEY, generic_id).commit();
  }

  /**
   * Stores the auth email in SharedPreferences.
   *
   * @param authEmail A string containing the auth email
   *
   * @return True if it was saved. False if it was not initialized or could not be saved
   */
  public boolean setAuthEmail(String authEmail) {
    if (!mIsInitializedPreferences) {
      return false;
    }

    // Per SharedPreferences, putString with null removes the key, so passing null logs out, and
    // getAuthEmail then returns null.
    return mSharedPreferences.edit().putString(AUTH_EMAIL_KEY, authEmail).commit();
  }
}
