package net.bratelor.lagoon2.timers;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.TimerTask;

import net.bratelor.lagoon2.scenes.register.RegisterActivity;
import net.bratelor.lagoon2.scenes.register.RegisterNavigator;
import net.bratelor.lagoon2.services.NotificationListenerServiceExt;
import net.bratelor.lagoon2.utils.blocking.AutoStartHelper;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;

/**
 * Polls, while the user is in the system settings a setup step opened, whether the permission of
 * that step is granted; once it is, brings the registration wizard back at that step and cancels
 * itself. The step's screen then shows the permission as done.
 */
public class ConditionalRegisterTask extends TimerTask {

    private final Context context;
    private final boolean isSetPin;
    private final RegisterActivity.Step step;

    /**
     * @param context  the application context
     * @param isSetPin handed on to the wizard
     * @param step     the setup step whose permission is watched
     */
    public ConditionalRegisterTask(final Context context, final boolean isSetPin, final RegisterActivity.Step step) {
        this.context = context;
        this.isSetPin = isSetPin;
        this.step = step;
    }

    @Override
    public void run() {
        if (isGranted()) {
            cancel();
            bringBack();
        }
    }

    /**
     * Whether the permission the step asks for is granted now.
     */
    boolean isGranted() {
        switch (step) {
            case Overlay:
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
            case Battery:
                final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || pm.isIgnoringBatteryOptimizations(context.getPackageName());
            case Usage:
                return LockerHelper.hasUsageStatsAccess(context);
            case Notifications:
                return NotificationListenerServiceExt.isEnabled(context);
            case AutoStart:
                return AutoStartHelper.isAutoStartEnabled(context);
            case Accessibility:
                return BlockingHelper.isAccessibilityServiceEnabled(context);
            default:
                // the Xiaomi permissions can't be read back; the user returns with back
                return false;
        }
    }

    private void bringBack() {
        switch (step) {
            case Overlay:
                RegisterNavigator.openOverlay(context, isSetPin);
                break;
            case Battery:
                RegisterNavigator.openBattery(context, isSetPin);
                break;
            case Usage:
                RegisterNavigator.openUsage(context, isSetPin);
                break;
            case Notifications:
                RegisterNavigator.openNotifications(context, isSetPin);
                break;
            case AutoStart:
                RegisterNavigator.openAutoStart(context, isSetPin);
                break;
            case CustomPermissions:
                RegisterNavigator.openCustomPermissions(context, isSetPin);
                break;
            default:
                RegisterNavigator.openAccessibility(context, isSetPin);
                break;
        }
    }
}
