package net.bratelor.lagoon2.utils.blocking;

import android.content.Context;
import android.content.pm.PackageManager;

import net.bratelor.lagoon2.AppConfig;

/**
 * State of the permissions and services the locker depends on.
 */
public final class PermissionHelper {

    private static final String PERMISSION_STATE_KEY = "net.bratelor.lagoon2.permission_state";
    private static final String SETUP_COMPLETED_KEY = "net.bratelor.lagoon2.setup_completed";

    private PermissionHelper() {
    }

    /** Whether the app's service of this class is enabled in its manifest. */
    public static boolean isServiceEnabled(Context context, Class<?> service) {
        try {
            return context.getPackageManager().getServiceInfo(new android.content.ComponentName(context, service), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Remembers the last missing permission or resource (e.g. 4: not enough free space). */
    public static void setPermissionState(int state) {
        if (AppConfig.INSTANCE.getSharedPreferences() != null) {
            AppConfig.INSTANCE.getSharedPreferences().edit().putInt(PERMISSION_STATE_KEY, state).apply();
        }
    }

    /** Recents are blocked by the accessibility service, so only while it is on. */
    public static boolean isRecentsBlockAllowed(Context context) {
        return BlockingHelper.isAccessibilityServiceEnabled(context);
    }

    public static boolean isBatteryCheckNeeded(Context context) {
        return LockerHelper.isBatteryOptimizationSettingAvailable(context);
    }

    public static void showOverlayHint(Context context, CharSequence text) {
        LockerHelper.showOverlayHint(context, String.valueOf(text));
    }

    /** The registration wizard has run to its end. */
    public static void completeSetup(Context context) {
        AppConfig.INSTANCE.initPreferences(context);
        AppConfig.INSTANCE.getSharedPreferences().edit().putBoolean(SETUP_COMPLETED_KEY, true).apply();
    }
}
