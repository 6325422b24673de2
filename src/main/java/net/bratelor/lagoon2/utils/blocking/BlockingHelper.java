package net.bratelor.lagoon2.utils.blocking;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.PackageInfoDao;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.dao.TimeLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.receivers.CleanUpReceiver;
import net.bratelor.lagoon2.scenes.lock.LockActivity;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * The locker: learns which app comes to the front (from {@link BlockingAccessibilityService}, or
 * from usage stats while that service is off), decides with the child's schedules, time limits and
 * overrides whether it is blocked, and shows the lock screen with the reason.
 */
public final class BlockingHelper {

    private static final String TAG = "BlockingHelper";

    /** Why an app is blocked; the lock screen shows its icon and message. */
    public enum BlockReason {
        /** A schedule of the app or its category runs now. */
        Schedule,
        /** The daily time of the app or its category is used up. */
        TimeLimit,
        /** The parent paused the profile: every app is blocked. */
        Paused,
        /** The parent blocked the app. */
        Blocked,
        /** Closed for the child (blocked settings); only the parent's PIN opens it. */
        AccessClosed,
        Error
    }

    private static final String SETTINGS_PACKAGE = "com.android.settings";

    private static Context appContext;
    private static BroadcastReceiver passReceiver;
    private static Handler pollHandler;
    private static Runnable pollTask;

    /** The app in front, since when, and the app let through (PIN or parent) until it leaves. */
    private static String foregroundPackage;
    private static long foregroundSince;
    private static String passedPackage;

    private BlockingHelper() {
    }

    //==============================================================================================
    // LOCK SCREEN
    //==============================================================================================

    /**
     * Starts the full-screen lock over the blocked app.
     */
    public static void showBlockScreenFull(Context context, String packageName, String activityName,
                                           boolean excludeFromRecents, BlockReason reason) {
        Intent intent = new Intent(context, LockActivity.class)
                .putExtra("net.bratelor.lagoon2.extra_package_name", packageName)
                .putExtra("net.bratelor.lagoon2.extra_activity_name", activityName)
                .putExtra("net.bratelor.lagoon2.extra_blocking_type", reason)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (excludeFromRecents) {
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        context.startActivity(intent);
    }

    /**
     * Leaves the blocked app for the home screen.
     */
    public static void closeBlockingActivity(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static int getBlockIcon(BlockReason reason) {
        switch (reason) {
            case Schedule:
            case TimeLimit:
                return R.drawable.im_block_screen_time_limit;
            case Error:
                return R.drawable.im_block_screen_no_connection;
            default:
                return R.drawable.im_block_screen_safety;
        }
    }

    public static String getBlockMessage(Context context, BlockReason reason) {
        switch (reason) {
            case Schedule:
                return context.getString(R.string.block_screen_schedule);
            case TimeLimit:
                return context.getString(R.string.block_screen_time_limit);
            case Paused:
                return context.getString(R.string.block_screen_paused);
            case Blocked:
            case AccessClosed:
                return context.getString(R.string.block_screen_safety);
            default:
                return null;
        }
    }

    //==============================================================================================
    // SERVICE STATE
    //==============================================================================================

    public static boolean isAccessibilityServiceEnabled(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabled)) {
            return false;
        }
        ComponentName own = new ComponentName(context, BlockingAccessibilityService.class);
        for (String name : enabled.split(":")) {
            if (own.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts watching the apps. While the accessibility service is off, the app in front is read
     * from the usage stats each second.
     */
    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        if (passReceiver == null) {
            passReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    passedPackage = intent.getStringExtra("net.bratelor.lagoon2.extra_package_name");
                }
            };
            LocalBroadcastManager.getInstance(appContext).registerReceiver(passReceiver,
                    new IntentFilter("net.bratelor.lagoon2.action_application_passed"));
        }
        if (pollTask == null && !isAccessibilityServiceEnabled(appContext)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            pollHandler = new Handler(Looper.getMainLooper());
            pollTask = new Runnable() {
                @Override
                public void run() {
                    if (isAccessibilityServiceEnabled(appContext)) {
                        stopPolling();
                        return;
                    }
                    pollForegroundApp(appContext);
                    pollHandler.postDelayed(this, 1000);
                }
            };
            pollHandler.post(pollTask);
        }
    }

    /**
     * Stops watching the apps.
     */
    public static synchronized void shutdown() {
        stopPolling();
        if (passReceiver != null && appContext != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(passReceiver);
        }
        passReceiver = null;
        foregroundPackage = null;
        passedPackage = null;
    }

    private static synchronized void stopPolling() {
        if (pollHandler != null && pollTask != null) {
            pollHandler.removeCallbacks(pollTask);
        }
        pollTask = null;
        pollHandler = null;
    }

    private static void pollForegroundApp(Context context) {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usage == null) {
            return;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usage.queryEvents(now - 10000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        String className = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
                className = event.getClassName();
            }
        }
        if (packageName != null && !packageName.equals(foregroundPackage)) {
            onAppInFront(context, packageName, className);
        }
    }

    /**
     * Arms the daily clean-up (CleanUpReceiver) for the next midnight.
     */
    public static void enableCleanUp(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarms == null) {
            return;
        }
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_YEAR, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        PendingIntent intent = PendingIntent.getBroadcast(context, AppConfig.CLEAN_UP_REQUEST,
                new Intent(context, CleanUpReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.set(AlarmManager.RTC_WAKEUP, midnight.getTimeInMillis(), intent);
    }

    /**
     * Whether the device's home app is known, so that the screens of the home app (recents) can be
     * told apart from the apps.
     */
    public static boolean isHomeAppKnown(Context context, String deviceName) {
        String home = LockerHelper.getHomeLauncherPackage(context, true);
        CrashLogger.logWarning(TAG, "Home app of " + deviceName + ": " + home);
        return !TextUtils.isEmpty(home) && !"android".equals(home);
    }

    //==============================================================================================
    // DECISION
    //==============================================================================================

    /**
     * An app came to the front: count the time of the one before, and lock this one if it is
     * blocked.
     */
    public static void onAppInFront(Context context, String packageName, String activityName) {
        if (TextUtils.isEmpty(packageName)
                || packageName.equals(LockerHelper.getCachedInputMethodPackage(context, false))) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!packageName.equals(foregroundPackage)) {
            addTimeUsed(foregroundPackage, (int) ((now - foregroundSince) / 1000));
            foregroundPackage = packageName;
            foregroundSince = now;
        }
        if (packageName.equals(context.getPackageName())) {
            return;
        }
        if (!packageName.equals(passedPackage)) {
            passedPackage = null;
        }
        BlockReason reason = findBlockReason(context, packageName);
        if (reason != null) {
            CrashLogger.logWarning(TAG, "Blocked " + packageName + ": " + reason);
            LockActivity.showLock(context, packageName, activityName, reason);
        }
    }

    /**
     * Why the app is blocked now, or null when it may be used.
     */
    public static BlockReason findBlockReason(Context context, String packageName) {
        if (packageName.equals(context.getPackageName())
                || packageName.equals(passedPackage)
                || packageName.equals(LockerHelper.getHomeLauncherPackage(context, false))) {
            return null;
        }
        try {
            PackageInfoDao overrides = DatabaseHelperManager.getHelper().getDao(ApplicationOverride2.class);
            ApplicationOverride2 override = overrides.findByPackage(packageName);
            if (override != null && override.getEndDate() != null && override.getEndDate().after(new Date())) {
                return null;
            }
            int state = AppConfig.INSTANCE.getProfileState();
            if (state == 2) {
                return null;
            } else if (state == 1) {
                return BlockReason.Paused;
            }
            if (SETTINGS_PACKAGE.equals(packageName) && AppConfig.INSTANCE.isSettingsBlockEnabled()) {
                return BlockReason.AccessClosed;
            }

            AppLimitDao applications = DatabaseHelperManager.getHelper().getDao(Application2.class);
            Application2 application = applications.findByPackage(packageName);
            if (application == null || application.getMode() == LibraryData.MODE_WHITE) {
                return null;
            } else if (application.getMode() == LibraryData.MODE_BLACK) {
                return BlockReason.Blocked;
            }

            Calendar now = Calendar.getInstance();
            int day = now.get(Calendar.DAY_OF_WEEK);
            ProfileDao scheduleDao = DatabaseHelperManager.getHelper().getDao(Schedule.class);
            List<Schedule> schedules = new ArrayList<>(scheduleDao.findByApplication(application.getApplicationId(), day));
            schedules.addAll(scheduleDao.findByCategory(application.getCategoryId(), day));
            for (Schedule schedule : schedules) {
                if (ScheduleHelper.isTimeInSchedule(now, schedule)) {
                    return BlockReason.Schedule;
                }
            }

            TimeLimitDao limitDao = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
            List<TimeLimit> limits = new ArrayList<>(limitDao.findByApplicationAndDay(application.getApplicationId(), day));
            limits.addAll(limitDao.findByCategoryAndDay(application.getCategoryId(), day));
            for (TimeLimit limit : limits) {
                if (ScheduleHelper.sumTimeUsed(now, limit) >= limit.getTimeLimit()) {
                    return BlockReason.TimeLimit;
                }
            }
        } catch (SQLException e) {
            CrashLogger.logError(TAG, "Rules of " + packageName, e);
        }
        return null;
    }

    private static void addTimeUsed(String packageName, int seconds) {
        if (packageName == null || seconds <= 0) {
            return;
        }
        try {
            AppLimitDao applications = DatabaseHelperManager.getHelper().getDao(Application2.class);
            Application2 application = applications.findByPackage(packageName);
            if (application != null) {
                application.addTimeUsed(seconds);
                applications.update(application);
            }
        } catch (SQLException e) {
            CrashLogger.logError(TAG, "Time used of " + packageName, e);
        }
    }
}
