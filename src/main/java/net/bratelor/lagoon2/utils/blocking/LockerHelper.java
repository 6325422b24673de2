package net.bratelor.lagoon2.utils.blocking;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.WorkManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.locker.models.Application;
import net.bratelor.api.locker.models.Profile;
import net.bratelor.api.parent.requests.RemoveDeviceRequest;
import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.database.DatabaseHelper;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.CallLimitNumber;
import net.bratelor.lagoon2.database.timelimit.DomainWhiteList;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.ScheduleApplication;
import net.bratelor.lagoon2.database.timelimit.ScheduleCategory;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;
import net.bratelor.lagoon2.receivers.AdminReceiver;
import net.bratelor.lagoon2.receivers.ServiceProtectorReceiver;
import net.bratelor.lagoon2.utils.workmanager.AppCategoriesWorker;
import net.bratelor.lagoon2.utils.workmanager.AppsCreateWorker;
import net.bratelor.lagoon2.utils.workmanager.CallLimitsWorker;
import net.bratelor.lagoon2.utils.workmanager.DomainsWhiteListWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.lagoon2.utils.workmanager.NotificationCreateWorker;
import net.bratelor.lagoon2.utils.workmanager.SchedulesWorker;
import net.bratelor.lagoon2.utils.workmanager.TimeLimitsWorker;
import net.bratelor.library.LibraryData;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.library.utils.helpers.SecurityHelper;
import net.bratelor.screentracker.CaptureController;

/**
 * Helper class for using application logic
 */
@SuppressWarnings({"WeakerAccess"})
public final class LockerHelper {

    /**
     * Basic permissions
     */
    private static final String[] basicPermissions = {
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] getBasicPermissions() {
        return LockerHelper.basicPermissions;
    }

    /**
     * Basic location permissions
     * Retrieved from {@link Manifest}
     */
    private static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static String[] getLocationPermissions() {
        return LockerHelper.locationPermissions;
    }

    /**
     * Background location permissions
     * A copy for {@link Manifest} class, added in Q
     */
    private static final String[] backgroundLocationPermissions = {
            "android.permission.ACCESS_BACKGROUND_LOCATION",
    };

    public static String[] getBackgroundLocationPermissions() {
        return LockerHelper.backgroundLocationPermissions;
    }

    /**
     * All required permissions
     */
    public static String[] getAllRequiredPermissions() {
        // android Q+ background location permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // merge background and location
            final String[] merged = Arrays.copyOf(
                    locationPermissions,
                    locationPermissions.length + backgroundLocationPermissions.length
            );

            // create target array
            System.arraycopy(
                    backgroundLocationPermissions,
                    0,
                    merged,
                    locationPermissions.length,
                    backgroundLocationPermissions.length
            );

            // On Q and later the result is a new array of length 3: coarse, fine, then background
            // location. Below Q the shared locationPermissions array of length 2 is returned
            // itself, not a copy.
            return merged;
        }
        // legacy location permissions only
        return locationPermissions;
    }

    /* Default home application package name */
    private static String homePackage = null;

    /* Default input method package name */
    private static String inputMethodPackage = null;

    /**
     * Doing notification worker
     * @param type worker type
     */
    public static void enqueueNotificationWork(final int type) {
        // The type goes under the key "worker_value_1", and NotificationCreateWorker must read it
        // with the same key.
        GenericWorkerExt.enqueue(
            NotificationCreateWorker.class,
            new Data.Builder().putInt("worker_value_1", type).build()
        );
    }

    /**
     * Start locker
     *
     * @param context current context
     */
    public static synchronized void startLocker(Context context) {
        // startLocker and stopLocker are both static synchronized on LockerHelper, so a start and
        // a stop never run at the same time.
        CrashLogger.logWarning("LockerHelper", "Handle start");
        // enable recents blocking if not yet enabled
        if (!AppConfig.INSTANCE.isRecentsBlockEnabled()) {
            // Recents blocking is only switched on here, never off. It is evaluated only while
            // disabled, and only stopLocker turns it off again.
            AppConfig.INSTANCE.setRecentsBlockEnabled(BlockingHelper.isHomeAppKnown(context, LibraryHelper.getDeviceName()));
        }
        // update service protector state
        ServiceProtectorReceiver.ensureServiceRunning(context);
    }

    /**
     * Exit from locker
     *
     * @param context current context
     */
    public static synchronized void stopLocker(Context context) {
        CrashLogger.logWarning("LockerHelper", "Handle exit");
        // send analytics
        AnalyticsManager.getInstance().logout();

        // post reset request
        EventBus.getInstance().post(new RemoveDeviceRequest(0));

        // reset settings
        AppConfig.INSTANCE.setAuthToken(context, null);
        AppConfig.INSTANCE.setParentAuthToken(context, null);
        AppConfig.INSTANCE.setFeatured( false);
        AppConfig.INSTANCE.setPaidGallery(false);
        AppConfig.INSTANCE.setPaidCapture(false);
        AppConfig.INSTANCE.setPin(context, null);
        // -1 marks that no profile is current.
        LibraryData.INSTANCE.setCurrentProfileId(-1L);
        AppConfig.INSTANCE.setGmode(false);
        AppConfig.INSTANCE.setWifiRequired(false);
        AppConfig.INSTANCE.setProfileState(0);
        AppConfig.INSTANCE.setModuleXVersion(-1);

        AppConfig.INSTANCE.setSkipModuleX(false);
        AppConfig.INSTANCE.setSkipBatteryOptimizations(false);
        AppConfig.INSTANCE.setSkipCapture(false);

        // Capture projection permission is cleared before the admin is removed and the data is
        // wiped.
        CaptureController.setProjectionPermission(0, null);

        // remove admin
        AdminReceiver.removeDeviceAdmin(context);
        // Uninstall protection and settings blocking are set to true here rather than cleared, so
        // the state after logout starts with them enabled.
        AppConfig.INSTANCE.setUninstallProtectionEnabled(true);

        AppConfig.INSTANCE.setSettingsBlockEnabled(true);
        AppConfig.INSTANCE.setRecentsBlockEnabled(false);

        // clear data
        try {
            DatabaseHelper databaseHelper = DatabaseHelperManager.getHelper();
            // With no database helper the tables are left as they are, and nothing is logged.
            if (databaseHelper!=null) {
                // Tables are cleared one by one. An SQLException stops the remaining tables from
                // being cleared, but it is caught, so the rest of the logout still runs.
                databaseHelper.clearTable(ApplicationOverride2.class);
                databaseHelper.clearTable(Application2.class);
                databaseHelper.clearTable(TimeLimit.class);
                databaseHelper.clearTable(TimeLimitApplication.class);
                databaseHelper.clearTable(TimeLimitCategory.class);
                databaseHelper.clearTable(Schedule.class);
                databaseHelper.clearTable(ScheduleApplication.class);
                databaseHelper.clearTable(ScheduleCategory.class);
                databaseHelper.clearTable(CallLimit.class);
                databaseHelper.clearTable(CallLimitNumber.class);
                databaseHelper.clearTable(DomainWhiteList.class);
            }
        } catch (SQLException ex) {
            CrashLogger.logError("LockerHelper", "SQL error", ex);
        }

        // update service protector state
        ServiceProtectorReceiver.ensureServiceRunning(context);
        // stop locker workers
        WorkManager.getInstance(context).cancelAllWorkByTag("LockerWorker");

        // reset config
        AppConfig.INSTANCE.destroy();

        // notify connection updated
        broadcastConnection(context, null, null, null);
    }

    /**
     * Apply params from profile settings
     *
     * @param context current context
     * @param profile profile to apply
     */
    public static void applyProfile(Context context, Profile profile) {
        // reset clean date
        AppConfig.INSTANCE.setCleanDateToday();

        // store info
        AppConfig.INSTANCE.setAuthToken(context, profile.token);
        LibraryData.INSTANCE.setCurrentProfileId(profile.id);

        updateProfileSettings(profile);
    }

    /**
     * Apply the settings of the profile as the server has them now (its state: paused or not)
     *
     * @param profile profile to apply
     */
    public static void updateProfileSettings(Profile profile) {
        // update settings
        AppConfig.INSTANCE.setGmode(Boolean.TRUE.equals(profile.gmodeEnabled));
        AppConfig.INSTANCE.setWifiRequired(Boolean.TRUE.equals(profile.galleryWifiRequired));
        AppConfig.INSTANCE.setProfileState(profile.state != null ? profile.state : 0);
    }

    /**
     * Restart all network actions
     *
     * @param context    current context
     */
    public static void restartWorkers(Context context, Profile profile, String email) {
        // restart applications sync
        GenericWorkerExt.enqueue(AppsCreateWorker.class, null);

        // restart workers
        GenericWorkerExt.enqueue(SchedulesWorker.class, null);
        GenericWorkerExt.enqueue(TimeLimitsWorker.class, null);
        GenericWorkerExt.enqueue(CallLimitsWorker.class, null);

        // optional and low-pri
        GenericWorkerExt.enqueue(AppCategoriesWorker.class, null);
        GenericWorkerExt.enqueue(DomainsWhiteListWorker.class, null);

        // notify connection updated
        broadcastConnection(context, profile.token, email, profile.id);
    }

    /**
     * Update auth data
     *
     * @param context current context
     * @param parentAuthToken parent auth token
     */
    public static void updateParentAuthToken(Context context, String parentAuthToken) {
        AppConfig.INSTANCE.setParentAuthToken(context, parentAuthToken);
    }

    /**
     * Broadcast save connection
     *
     * @param context   current context
     * @param authToken auth token
     * @param authEmail parent email
     */
    public static void broadcastConnection(Context context, final String authToken, final String authEmail, final Long genericId) {
        // construct intent
        final Intent connectionIntent = new Intent();
        connectionIntent.setAction("net.bratelor.lagoon2.intent.action.SET_CONNECTION");
        connectionIntent.putExtra("arg_auth_token", authToken);
        connectionIntent.putExtra("arg_auth_email", authEmail);
        // genericId is a boxed Long and may be null. On logout all three extras are null, which
        // tells the receivers to drop the connection.
        connectionIntent.putExtra("arg_generic_id", genericId);

        // send
        if (isSafeBrowserInstalled(context)) {
            // The same Intent is reused, and setPackage replaces the target each time, so every
            // broadcast is explicit to exactly one package. The token extras are sent only to
            // packages whose signatures match this app's, as checked in the is...Installed
            // methods.
            connectionIntent.setPackage("com.bratelor.safebrowser");
            context.sendBroadcast(connectionIntent);
        }
        // send
        if (isModuleXInstalled(context)) {
            connectionIntent.setPackage("net.bratelor.modulex");
            context.sendBroadcast(connectionIntent);
        }
    }

    /**
     * Checks whether SafeBrowser exists on the system
     *
     * @param context current context
     * @return true if installed
     */
    public static boolean isSafeBrowserInstalled(Context context) {
        if (SecurityHelper.isPackageInstalled(context, "com.bratelor.safebrowser"))
        {
            // Returns true only when the package is installed and its signatures match
            // net.bratelor.lagoon2. An installed package with other signatures counts as absent.
            return SecurityHelper.signaturesMatch(
                    context,
                    "net.bratelor.lagoon2",
                    "com.bratelor.safebrowser"
            );
        }
        // not installed or signatures not matched
        return false;
    }

    /**
     * Checks whether ModuleX exists on the system
     *
     * @param context current context
     * @return true if installed
     */
    public static boolean isModuleXInstalled(Context context) {
        if (SecurityHelper.isPackageInstalled(context, "net.bratelor.modulex"))
        {
            // Same rule as the browser check: installed and signed like net.bratelor.lagoon2.
            return SecurityHelper.signaturesMatch(
                    context,
                    "net.bratelor.lagoon2",
                    "net.bratelor.modulex"
            );
        }
        return false;
    }

    /**
     * Test a service for runtime availability
     *
     * @param context      current context
     * @param serviceClass target service class
     * @return true if running
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list. Since API 26 this call returns only the
        // caller's own services, so serviceClass should belong to this app.
        final List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

        if (!LibraryHelper.isNullOrEmpty(services)) {
            for (ActivityManager.RunningServiceInfo service : services) {
                // Matches on the fully qualified class name only, not on the package or the
                // process.
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Whether the device is a tablet
     *
     * @param context activity context
     * @return true if the tablet resource flag is set
     */
    public static boolean isTablet(final Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Whether the current locale is supported or English
     * Set up values-xx bool
     *
     * @param context activity context
     * @return true if the current locale is supported or English
     */
    public static boolean isLocaleSupportedOrEnglish(final Context context) {
        final boolean isLocaleSupported = context.getResources().getBoolean(R.bool.isLocaleSupported);
        // if unsupported but must be EN
        return (!isLocaleSupported && TextUtils.equals(Locale.getDefault().getLanguage(), "en"))
                || isLocaleSupported;
    }

    /**
     * Gets human-readable value of the child age bounds
     *
     * @param context current context
     * @param age     target age
     * @return readable age
     */
    public static String getAgeRangeLabel(final Context context, int age) {
        // 1 gives 3–5, 2 gives 6–8, 3 gives 9–11. Any other value, including 0 and negatives,
        // falls to register_age_4 with 12. For example, age 7 gives the 12 label.
        switch (age) {
            case 1:
                return String.format(context.getString(R.string.register_age_1), 3, 5);
            case 2:
                return String.format(context.getString(R.string.register_age_2), 6, 8);
            case 3:
                return String.format(context.getString(R.string.register_age_3), 9, 11);
            default:
                return String.format(context.getString(R.string.register_age_4), 12);
        }
    }

    /**
     * Create all notification channels
     *
     * @param context current context
     */
    public static void createNotificationChannels(final Context context) {
        // Below O no channels are created. The IDs here must stay equal to those passed in
        // showInfoNotification (lagoon22) and showServiceNotification (lagoon24).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // normal service info
            final NotificationChannel notificationChannelService = new NotificationChannel(
                    "net.bratelor.lagoon21",
                    context.getString(R.string.user_notifications_channel_service),
                    NotificationManager.IMPORTANCE_LOW
            );

            // parent request event info
            final NotificationChannel notificationChannelInfo = new NotificationChannel(
                    "net.bratelor.lagoon22",
                    context.getString(R.string.user_notifications_channel_info),
                    NotificationManager.IMPORTANCE_HIGH
            );

            // app installer checker
            final NotificationChannel notificationChannelInstaller = new NotificationChannel(
                    "net.bratelor.lagoon24",
                    context.getString(R.string.user_notifications_channel_service),
                    NotificationManager.IMPORTANCE_LOW
            );

            // create
            final List<NotificationChannel> notificationChannels = new ArrayList<>(3);
            notificationChannels.add(notificationChannelService);
            notificationChannels.add(notificationChannelInfo);
            notificationChannels.add(notificationChannelInstaller);

            LibraryHelper.createNotificationChannels(
                    context,
                    notificationChannels
            );
        }
    }

    /**
     * Shows information notification
     *
     * @param context           target context
     * @param notificationText  notification text
     * @param notificationIntent  intent to launch on click
     */
    public static void showInfoNotification(final Context context, final String notificationText, final Intent notificationIntent, int id) {
        LibraryHelper.showNotification(
                context,
                context.getString(R.string.app_name),
                notificationText,
                R.drawable.ic_notification_small,
                R.drawable.ic_notification,
                notificationIntent,
                NotificationCompat.PRIORITY_HIGH,
                "net.bratelor.lagoon22",
                id,
                true
        );
    }

    /**
     * Shows service notification
     *
     * @param context           target context
     * @param notificationText  notification text
     * @param notificationIntent  intent to launch on click
     */
    public static void showServiceNotification(final Context context, final String notificationText, final Intent notificationIntent, int id) {
        LibraryHelper.showNotification(
                context,
                context.getString(R.string.app_name),
                notificationText,
                R.drawable.ic_notification_small,
                R.drawable.ic_notification,
                notificationIntent,
                NotificationCompat.PRIORITY_DEFAULT,
                "net.bratelor.lagoon24",
                id,
                false
        );
    }

    /**
     * Resolves current default package by intent and category passed
     *
     * @param context       current context
     * @param action        intent action
     * @param category      intent category
     * @return default package if present
     */
    public static String resolveDefaultPackage(final Context context, final String action, final String category) {
        try {
            // intent to be resolved
            final Intent intent = new Intent(action);
            intent.addCategory(category);

            // try to resolve default
            final ResolveInfo info = context.getPackageManager().resolveActivity(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
            );

            // return if found
            if (info != null) {
                // With no default chosen and several candidates, resolveActivity returns the
                // system resolver activity, so this may be the resolver's package rather than a
                // real launcher.
                return info.activityInfo.packageName;
            }
        } catch (Exception ex) {
            // Any failure is logged and turned into a null result.
            CrashLogger.logError("LockerHelper", "Default application failed", ex);
        }

        // not found
        return null;
    }

    /**
     * Gets current default home launcher package.
     *
     * @param context current context
     * @param force   whether to refresh cache
     * @return home launcher package if any
     */
    public static String getHomeLauncherPackage(final Context context, boolean force) {
        // try to get cached or if force
        if (homePackage == null || force) {
            // get from system
            String resolved = resolveDefaultPackage(
                    context,
                    Intent.ACTION_MAIN,
                    Intent.CATEGORY_HOME
            );

            // update result
            if (!TextUtils.isEmpty(resolved)) {
                homePackage = resolved;
            }
        }

        // cached value
        return homePackage;
    }

    /**
     * Gets current default input method package
     *
     * @param context current context
     * @return default input method package
     */
    public static String getCurrentInputMethodPackage(final Context context) {
        try {
            // get service
            final InputMethodManager im = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (im != null) {
                // get current subtype
                final InputMethodSubtype iSubType = im.getCurrentInputMethodSubtype();

                // Without a current subtype nothing can be matched, and null is returned.
                if (iSubType != null) {
                    List<InputMethodInfo> iMethods = im.getEnabledInputMethodList();
                    if (!LibraryHelper.isNullOrEmpty(iMethods)) {
                        for (InputMethodInfo iMethod : iMethods) {                                     // collect current method from all
                            // true includes implicitly enabled subtypes, so an IME whose subtypes
                            // are all implicit can still match.
                            final List<InputMethodSubtype> subTypes = im.getEnabledInputMethodSubtypeList(iMethod, true);
                            for (InputMethodSubtype subType : subTypes) {
                                // The match is by subtype equality. If two enabled IMEs have an
                                // equal subtype, the first in the enabled list wins.
                                if (subType.equals(iSubType)) {
                                    // get current input method package
                                    return iMethod.getPackageName();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (SecurityException ex) {
            CrashLogger.logError("LockerHelper", "Parsing failed", ex);
        }

        // nothing found
        return null;
    }

    /**
     * Gets current default input method package.
     *
     * @param context current context
     * @param force   whether to refresh cache
     * @return input method package if any
     */
    public static String getCachedInputMethodPackage(final Context context, boolean force) {
        // try to get cached or if force
        if (inputMethodPackage == null || force) {
            // get from system
            String resolved = getCurrentInputMethodPackage(context);

            // update result
            if (!TextUtils.isEmpty(resolved)) {
                inputMethodPackage = resolved;
            }
        }

        // cached value
        return inputMethodPackage;
    }

    /**
     * Shows information overlay
     *
     * @param context target context
     * @param text    info text to show
     */
    public static void showOverlayHint(final Context context, final String text) {
        // The views and the WindowManager come from the application context, so the overlay does
        // not keep the passed-in context alive.
        final Context appContext = context.getApplicationContext();

        // apply minimal versions only
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        // The hint is shown only on API 21 through 28. On 23 and later the check above also
        // requires the overlay permission, so on those versions both conditions must hold.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return;
        }

        // overlay window type by API level
        final int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        // layout params to show window
        final WindowManager.LayoutParams params =
                new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        overlayType,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                        PixelFormat.TRANSLUCENT);

        // attached to bottom
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        // base layout
        final FrameLayout topLayout = new FrameLayout(appContext) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // ACTION_OUTSIDE reaches this window only because FLAG_WATCH_OUTSIDE_TOUCH is set.
                // FLAG_NOT_TOUCH_MODAL lets the outside touch still go through to the window
                // behind, while this one closes itself.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    final WindowManager windowManager = (WindowManager) getContext().getSystemService(Service.WINDOW_SERVICE);
                    // This removes via the view's own context. The click listener and the back key
                    // remove the same view through their own paths.
                    windowManager.removeView(this);
                    return true;
                }

                return super.onTouchEvent(event);
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                // check back button pressed
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    final WindowManager windowManager = (WindowManager) getContext().getSystemService(Service.WINDOW_SERVICE);
                    windowManager.removeView(this);

                    return true;
                }

                // other keys
                return super.dispatchKeyEvent(event);
            }
        };

        // inflate layout
        final LayoutInflater inflate = (LayoutInflater)appContext.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        // Inflating with topLayout as root attaches the inflated views as its children.
        inflate.inflate(R.layout.view_accessibility_overlay, topLayout);

        // set text
        final TextView description = topLayout.findViewById(R.id.accessibility_hint_description);
        // The text is set only if the layout contains the description view; otherwise the overlay
        // is shown without it.
        if (description != null) {
            description.setText(text);
        }

        // show view
        final WindowManager windowManager = (WindowManager) appContext.getSystemService(Service.WINDOW_SERVICE);
        // The overlay is added one second later, after the click listener below is set. The
        // no-argument Handler binds to the calling thread's Looper, so this method must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(() -> addOverlayView(windowManager, topLayout, params), 1000);

        // to be hidden
        topLayout.setOnClickListener( view -> removeOverlayView(windowManager, topLayout, view));
    }

    /**
     * Adds overlay view
     *
     * @param manager manager to add view
     * @param layout  base layout
     * @param params  layout params
     */
    private static void addOverlayView(WindowManager manager, FrameLayout layout, WindowManager.LayoutParams params) {
        manager.addView(layout, params);
    }

    /**
     * Removes overlay view
     *
     * @param manager manager to remove view
     * @param layout  base layout
     * @param view    listened view to be hidden
     */
    private static void removeOverlayView(WindowManager manager, FrameLayout layout, View view) {
        manager.removeView(layout);
    }

    /**
     * Gets contact name by its phone
     *
     * @param context current context
     * @param phone   phone number to try resolve
     * @return resolved name if any
     */
    public static String getContactName(Context context, String phone) {
        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);
        String target = null;

        // if can read and non-invalid
        if (permission == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(phone))
        {
            // The phone is encoded as a single path segment, so characters such as '+' or '#' do
            // not break the URI.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));
            String[] projection = new String[]{ ContactsContract.PhoneLookup.DISPLAY_NAME };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                // Only the first matching row is used. No match gives null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                    if (index >= 0) {
                        target = cursor.getString(index);
                    }
                }
            }
            catch (Exception ex) {
                CrashLogger.logError("LockerHelper", "Contact name resolve failed", ex);
            }
            finally {
                // The cursor is closed on success and on failure alike.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        // done
        return target;
    }

    /**
     * Checks whether activity resolved by intent
     *
     * @param context current context
     * @param intent  intent to resolve
     * @return true if activity resolved
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        // A null intent counts as not resolvable, which covers the null returned by the find/build
        // methods.
        if (intent == null) {
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    /**
     * Checks whether overlay permission settings can be opened
     *
     * @param context current context
     * @return true if overlay permission intent is resolvable
     */
    public static boolean isOverlayPermissionSettingAvailable(final Context context) {
        // This only checks that the overlay settings screen can be opened. Whether the permission
        // is granted is checked by Settings.canDrawOverlays.
        return isIntentResolvable(context, buildOverlayPermissionIntent(context));
    }

    /**
     * Builds intent for showing overlay permission settings
     *
     * @param context current context
     * @return permission intent
     */
    public static Intent buildOverlayPermissionIntent(Context context) {
        final Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the settings for this app directly, not the list of all apps.
        final Uri call = Uri.parse("package:" + context.getPackageName());
        permissionIntent.setData(call);

        return permissionIntent;
    }

    /**
     * Returns true if intent resolvable for custom battery optimization
     *
     * @param context current context
     * @return true if action defined
     */
    public static boolean isBatteryOptimizationSettingAvailable(Context context) {
        return isIntentResolvable(context, findBatteryOptimizationIntent(context));
    }

    /**
     * Builds intent list for showing battery optimization settings
     *
     * @param context current context
     * @return intent to be launched
     */
    public static Intent findBatteryOptimizationIntent(Context context) {
        List<Intent> intents = new ArrayList<>();

        // android battery optimizations
        final Intent settings = new Intent();
        // The standard screen is tried first. Vendor apps are reached only if it does not resolve.
        settings.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        intents.add(settings);

        // samsung settings
        Intent samsung = context.getPackageManager().getLaunchIntentForPackage("com.samsung.android.sm");
        if (samsung != null) {
            intents.add(samsung);
        }

        // huawei settings
        Intent huawei = context.getPackageManager().getLaunchIntentForPackage("com.huawei.systemmanager");
        if (huawei != null) {
            intents.add(huawei);
        }

        // find first resolvable
        for (Intent intent : intents) {
            // The first resolvable intent in list order is returned. Null means none resolved,
            // which isBatteryOptimizationSettingAvailable reports as false.
            if (isIntentResolvable(context, intent)) {
                return intent;
            }
        }

        // nothing found
        return null;
    }

    /**
     * Checks whether application has usage stats granted
     *
     * @param context current context
     * @return true if granted
     */
    @SuppressWarnings("deprecation")
    public static boolean hasUsageStatsAccess(Context context) {
        // usage stats are not available before Lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below Lollipop usage access is reported as granted.
            return true;
        }

        // check usage
        final AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Checked for this app's own uid and package.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());

        // check granted
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Returns true if intent resolvable for usage access
     *
     * @param context current context
     * @return true if action defined
     */
    public static boolean isUsageAccessAvailable(Context context) {
        return isIntentResolvable(context, buildUsageAccessIntent(context));
    }

    /**
     * Builds intent list for showing usage access settings
     *
     * @param context current context
     * @return intent to be launched
     */
    public static Intent buildUsageAccessIntent(Context context) {
        List<Intent> intents = new ArrayList<>();

        // android usage access settings
        final Intent settings = new Intent();
        settings.setAction(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intents.add(settings);

        // find first resolvable
        for (Intent intent : intents) {
            // There is only one candidate, so this returns the settings intent or null.
            if (isIntentResolvable(context, intent)) {
                return intent;
            }
        }

        // nothing found
        return null;
    }

    /**
     * Checks whether notification listener availability
     *
     * @param context current context
     * @return true if action defined and not a low ram device
     */
    public static boolean isNotificationListenerAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ActivityManager mgr = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            // Low-RAM devices report false even when the settings screen exists.
            if (mgr != null && mgr.isLowRamDevice()) {
                // not available on low ram devices
                return false;
            }
        }

        return isIntentResolvable(context, buildNotificationListenerIntent(context));
    }

    /**
     * Builds intent for showing notification access settings
     *
     * @param context current context
     * @return intent to be launched
     */
    public static Intent buildNotificationListenerIntent(Context context) {
        final Intent settings;

        // use specified activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            settings = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        }
        else {
            // Both branches use the same action string. This one spells it out instead of using
            // the constant.
            settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }

        return settings;
    }


    /**
     * Whether the application is allowed to be shown in list
     *
     * @param application application to check
     * @return true if has category and non-system
     */
    public static boolean isApplicationAllowed(Application application) {
        // Both must hold: at least one category, and not a system app. Null or empty categories
        // give false.
        return !LibraryHelper.isNullOrEmpty(application.categories)
                && !application.isSystem;
    }

    /**
     * Gets single letter code for specified gender param
     *
     * @param gender user gender
     * @return M for male and F for female
     */
    public static String getGenderCode(int gender)
    {
        // Only GENDER_F (1) maps to "F". Every other value, including 0 and unknown codes, gives
        // "M".
        return gender == LibraryData.GENDER_F
                ? "F"
                : "M";
    }
}
