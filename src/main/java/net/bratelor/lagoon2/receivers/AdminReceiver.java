package net.bratelor.lagoon2.receivers;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.R;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.utils.helpers.CrashLogger;

/**
 * @class AdminReceiver
 * Manages the Android's Device Admin Receiver
 */
public class AdminReceiver extends DeviceAdminReceiver {

    private static volatile boolean adminRemovalInProgress = false;

    /**
     * Checks whether the app has some of the device administration permissions enabled
     * @param context Current context
     * @return Returns true if the app has some of the device administration permissions
     */
    public static boolean isDeviceAdminActive(Context context) {
        // calculate and return
        DevicePolicyManager devicePolicy
                = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        return devicePolicy.isAdminActive(new ComponentName(context, AdminReceiver.class));
    }

    /**
     * Requests some of the device admin permissions to the user
     * @param activity Current activity
     */
    public static void requestAdminActivation(Activity activity) {

        // build admin request
        ComponentName component = new ComponentName(activity, AdminReceiver.class);
        Intent request = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        request.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, component);
        String message = activity.getString(R.string.admin_settings_description);
        request.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, message);

        // start it
        activity.startActivityForResult(request, 1);
    }

    /**
     * Removes the device administration permissions of the application
     * @param context Current context
     */
    public static void removeDeviceAdmin(Context context) {
        DevicePolicyManager devicePolicy
                = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName componentName = new ComponentName(context, AdminReceiver.class);

        try {
            if (devicePolicy.isAdminActive(componentName)) {
                CrashLogger.logWarning("AdminReceiver", "Disable device admin");
                adminRemovalInProgress = true;
                devicePolicy.removeActiveAdmin(componentName);
            }
        } catch (SecurityException ex) {
            CrashLogger.logError("AdminReceiver", "Error device admin", ex);
        }
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        CrashLogger.logWarning("AdminReceiver", "onEnabled: " + intent.getAction());
        AppConfig.INSTANCE.setUninstallProtectionEnabled(true);
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        CrashLogger.logWarning("AdminReceiver", "onDisabled: " + intent.getAction());
        handleAdminDisabled();
    }

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        CrashLogger.logWarning("AdminReceiver", "onDisableRequested: " + intent.getAction());
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CrashLogger.logWarning("AdminReceiver", "Action: " + action);

        if (TextUtils.equals(action, DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)) {
            // uninstall protection enabled
            AppConfig.INSTANCE.setUninstallProtectionEnabled(true);
        } else if (TextUtils.equals(action, DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLE_REQUESTED)) {
            // nothing to do when disabling is requested
        } else if (TextUtils.equals(action, DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)) {
            handleAdminDisabled();
        }
    }

    private void handleAdminDisabled() {
        if (!adminRemovalInProgress) {
            // enqueue work
            LockerHelper.enqueueNotificationWork(3);
        } else {
            adminRemovalInProgress = false;
        }
    }
}
