package net.bratelor.lagoon2.utils.blocking;

import android.content.Context;
import android.content.pm.PackageManager;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.PackageInfoDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * Labels of installed applications, and the daily clean-up of what the locker counts per day.
 * The clean-ups run when forced or when the last clean-up date is before today.
 */
public final class AppInfo {

    private static final Map<String, String> LABELS = new ConcurrentHashMap<>();

    private AppInfo() {
    }

    /** The label the launcher shows for the package, or null when it is not installed. */
    public static String getAppLabel(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        String label = LABELS.get(packageName);
        if (label == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                label = String.valueOf(packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)));
                LABELS.put(packageName, label);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return label;
    }

    /** Drops the parent's grants of more time that have ended. */
    public static void cleanAppSessions(Date cleanDate, boolean force) {
        if (!force && !isOutdated(cleanDate)) {
            return;
        }
        try {
            PackageInfoDao overrides = DatabaseHelperManager.getHelper().getDao(ApplicationOverride2.class);
            Date now = new Date();
            for (ApplicationOverride2 override : overrides.queryForAll()) {
                if (override.getEndDate() == null || override.getEndDate().before(now)) {
                    overrides.delete(override);
                }
            }
        } catch (SQLException e) {
            CrashLogger.logError("AppInfo", "cleanAppSessions", e);
        }
    }

    /** Starts a new day of usage: time and pick-ups used go back to zero, removed apps go. */
    public static void cleanAppUsage(Date cleanDate, boolean force) {
        if (!force && !isOutdated(cleanDate)) {
            return;
        }
        try {
            AppLimitDao applications = DatabaseHelperManager.getHelper().getDao(Application2.class);
            applications.resetTimeUsed();
            applications.resetPickupsUsed();
            applications.deleteRemoved();
        } catch (SQLException e) {
            CrashLogger.logError("AppInfo", "cleanAppUsage", e);
        }
    }

    /** Forgets the cached labels and marks today as cleaned. */
    public static void cleanAppInfo(Date cleanDate, boolean force) {
        if (!force && !isOutdated(cleanDate)) {
            return;
        }
        LABELS.clear();
        AppConfig.INSTANCE.setCleanDateToday();
    }

    private static boolean isOutdated(Date cleanDate) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return cleanDate == null || cleanDate.before(today.getTime());
    }
}
