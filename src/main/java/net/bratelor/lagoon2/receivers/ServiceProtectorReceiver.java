package net.bratelor.lagoon2.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.bratelor.lagoon2.LagoonApplication;
import net.bratelor.lagoon2.SessionManager;
import net.bratelor.lagoon2.services.InfoService;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.LockOverlayHelper;
import net.bratelor.lagoon2.utils.blocking.PermissionHelper;
import net.bratelor.lagoon2.utils.workmanager.AccountWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.Analytics;
import net.bratelor.library.utils.helpers.CollectionUtils;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.LogHelper;
import net.bratelor.parent.AppSettings;

/** Is responsible to start the all needed services */
public class ServiceProtectorReceiver extends BaseReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        LogHelper.warn("ServiceProtectorReceiver", "Run service protector: " + action);
        if(action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            upgradeFromVersion(context);
        }
        if(action.equals(Intent.ACTION_BOOT_COMPLETED)
           || action.equals("android.intent.action.QUICKBOOT_POWERON")
           || action.equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
            CleanUpReceiver.cleanUp(context, false);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            ensureServiceRunning(context);
        }
    }

    /**
     * Upgrade to the new version of the app
     */
    private void upgradeFromVersion(Context context) {
        int version = LibraryData.INSTANCE.getVersion();
        LogHelper.warn("ServiceProtectorReceiver", "The app updated to 41130 from " + version);

        if(version < 40348) {
            // check if the parent is registered
            FirebaseAnalytics analytics = ((LagoonApplication) CollectionUtils.getApp(context)).getDefaultFirebaseTracker();
            if(AppSettings.INSTANCE.isParentRegistered()) {
                Analytics.setParentProperty(analytics, "Yes");
            } else if(SessionManager.INSTANCE.hasAuthToken()) {
                Analytics.setParentProperty(analytics, "No");
                GenericWorkerExt.enqueueUntagged(AccountWorker.class, null);
            }
        }
        if(version < 40352) {
            // store the auth token again
            String token = AppSettings.INSTANCE.getAuthToken();
            if (token != null) {
                AppSettings.INSTANCE.setAuthToken(context, token);
            }
        }
        if(version < 40357) {
            // store the consumer authorization token again
            String token = SessionManager.INSTANCE.getAuthToken();
            if (token != null) {
                SessionManager.INSTANCE.setAuthToken(context, token);
            }
            // store the parent authorization token again
            token = SessionManager.INSTANCE.getParentAuthToken();
            if (token != null) {
                SessionManager.INSTANCE.setParentAuthToken(context, token);
            }
            // store the pin again
            String pin = SessionManager.INSTANCE.getPin();
            if (pin != null) {
                SessionManager.INSTANCE.setPin(context, pin);
            }
        }
        if(version < 40418) {
            // secure mode is on only when a pin is set
            String pin = SessionManager.INSTANCE.getPin();
            if (pin != null) {
                SessionManager.INSTANCE.setSecure(true);
            } else {
                SessionManager.INSTANCE.setSecure(false);
            }
        }
        if(version < 40680) {
            if(SessionManager.INSTANCE.isBlocked()) {
                SessionManager.INSTANCE.setProfileState(1);
            } else if(SessionManager.INSTANCE.isPlaying()) {
                SessionManager.INSTANCE.setProfileState(2);
            } else {
                SessionManager.INSTANCE.setProfileState(0);
            }
        }
        if(version < 40690) {
            // move the old settings flags to the session
            SharedPreferences preferences = SessionManager.INSTANCE.getPreferences();
            if(preferences != null) {
                boolean settingsAllowed = preferences.getBoolean("net.bratelor.lagoon2.is_settings_enabled", false);
                if (settingsAllowed) {
                    SessionManager.INSTANCE.setSettingsBlockEnabled(false);
                } else {
                    SessionManager.INSTANCE.setSettingsBlockEnabled(true);
                }
                boolean modulexSkipped = preferences.getBoolean("net.bratelor.lagoon2.is_modulex_skipped", false);
                SessionManager.INSTANCE.setSkipModulex(modulexSkipped);
            }
            // init recents flag
            SessionManager.INSTANCE.setRecentsBlockEnabled(PermissionHelper.isRecentsBlockAllowed(context));
        }
        if(version < 41001) {
            SessionManager.INSTANCE.setCaptureSkipped(true);
            GenericWorkerExt.enqueueUntagged(AccountWorker.class, null);
        }
        LibraryData.INSTANCE.setVersion(41130);
    }

    /**
     * Recover the main services if they have been disabled
     */
    public static void ensureServiceRunning(Context context) {
        ensureInitialized(context);
        // check if the session is active
        if (SessionManager.INSTANCE.hasAuthToken()) {
            LogHelper.warn("ServiceProtectorReceiver", "Check the service");
            // start the info service if it is not running
            if (!PermissionHelper.isServiceEnabled(context, InfoService.class) || !InfoService.isRunning(context)) {
                LogHelper.warn("ServiceProtectorReceiver", "Try to start InfoService");
                Intent service_intent = new Intent(context, InfoService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(service_intent);
                } else {
                    context.startService(service_intent);
                }
            }

            // detect if the block service is enabled
            if (BlockingHelper.isAccessibilityServiceEnabled(context)) {
                // notify about the service is running
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                        new Intent()
                                .setAction("net.bratelor.lagoon2.action_service")
                                .putExtra("net.bratelor.lagoon2.extra_service_state", true));
            } else {
                BlockingHelper.initialize(context);
            }
            LockOverlayHelper.scheduleTransparentLaunch(context);


            if (!FileHelper.hasEnoughFreeSpace(context)) {
                PermissionHelper.setPermissionState(4);
            }

        } else {
            // stop the info service if it is running
            if (PermissionHelper.isServiceEnabled(context, InfoService.class)) {
                LogHelper.warn("ServiceProtectorReceiver", "Try to stop InfoService");
                Intent service_intent = new Intent(context, InfoService.class);
                context.stopService(service_intent);
            }

            BlockingHelper.shutdown();

            // notify about the service is stopped
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent()
                            .setAction("net.bratelor.lagoon2.action_service")
                            .putExtra("net.bratelor.lagoon2.extra_service_state", false));
        }
    }
}
