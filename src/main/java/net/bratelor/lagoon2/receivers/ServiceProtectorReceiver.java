/*
 * Reacts to boot, quick-boot and package-replaced broadcasts by migrating stored settings and then
 * putting the app's background services into the state that matches registration. onReceive runs
 * the version migration only on package replacement and the cleanup only on the three boot
 * actions. It then calls ensureServiceRunning, except for the standard boot action on Lollipop and
 * newer. The migration works off the version stored by the previous run and finishes by storing
 * 44333. ensureServiceRunning is public and static, and it starts or stops InfoService, the
 * blocking helpers and the overlay depending on AppConfig registration.
 */
package net.bratelor.lagoon2.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.bratelor.lagoon2.AppConfig;
import net.bratelor.lagoon2.services.InfoService;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.lagoon2.utils.blocking.LockOverlayHelper;
import net.bratelor.lagoon2.utils.blocking.PermissionHelper;
import net.bratelor.lagoon2.utils.workmanager.AccountWorker;
import net.bratelor.lagoon2.utils.workmanager.GenericWorkerExt;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.Analytics;
import net.bratelor.library.utils.helpers.FileHelper;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.parent.AppSettings;

/** Is responsible to start the all needed services */
public class ServiceProtectorReceiver extends BaseReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        CrashLogger.logWarning("ServiceProtectorReceiver", "Run service protector: " + action);
        // The migration runs before the service check further down, so that check reads values
        // that are already migrated.
        if(action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            upgradeFromVersion(context);
        }
        if(action.equals(Intent.ACTION_BOOT_COMPLETED)
           || action.equals("android.intent.action.QUICKBOOT_POWERON")
           || action.equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
            CleanUpReceiver.cleanUp(context, false);
        }
        // On API 21 and newer, a plain ACTION_BOOT_COMPLETED skips the service check, while the
        // quick-boot and package-replaced actions still run it. For example, API 29 with
        // BOOT_COMPLETED skips it, and API 19 with the same action runs it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            ensureServiceRunning(context);
        }
    }

    /**
     * Upgrade to the new version of the app
     */
    private void upgradeFromVersion(Context context) {
        // The steps below add up, because every threshold that is above the stored version runs,
        // in order. A stored 40400 runs the 40418, 40680, 40690 and 41001 steps and skips the
        // first three.
        int version = LibraryData.INSTANCE.getVersion();
        CrashLogger.logWarning("ServiceProtectorReceiver", "The app updated to 44333 from " + version);

        // The parent check comes first. AccountWorker is only enqueued when the app is registered
        // through AppConfig but not through AppSettings.
        if(version < 40348) {
            // check if the parent is registered
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            if(AppSettings.INSTANCE.isRegistered()) {
                Analytics.setParentProperty(analytics, "Yes");
            } else if(AppConfig.INSTANCE.isRegistered()) {
                Analytics.setParentProperty(analytics, "No");
                GenericWorkerExt.enqueueUntagged(AccountWorker.class, null);
            }
        }
        // Reads the stored value and writes it back through the setter that takes a context. A
        // null value is left as it is.
        if(version < 40352) {
            // store the auth token again
            String token = AppSettings.INSTANCE.getAuthTokenEncrypted();
            if (token != null) {
                AppSettings.INSTANCE.setAuthToken(context, token);
            }
        }
        if(version < 40357) {
            // store the consumer authorization token again
            String token = AppConfig.INSTANCE.getAuthTokenEncrypted();
            if (token != null) {
                AppConfig.INSTANCE.setAuthToken(context, token);
            }
            // store the parent authorization token again
            token = AppConfig.INSTANCE.getParentAuthTokenEncrypted();
            if (token != null) {
                AppConfig.INSTANCE.setParentAuthToken(context, token);
            }
            // store the pin again
            String pin = AppConfig.INSTANCE.getPin();
            if (pin != null) {
                AppConfig.INSTANCE.setPin(context, pin);
            }
        }
        // The secure flag is derived purely from whether a pin exists, and it overwrites any
        // earlier value.
        if(version < 40418) {
            // secure mode is on only when a pin is set
            String pin = AppConfig.INSTANCE.getPin();
            if (pin != null) {
                AppConfig.INSTANCE.setSecure(true);
            } else {
                AppConfig.INSTANCE.setSecure(false);
            }
        }
        // Blocked takes precedence over playing, so a profile that is both gets state 1. Playing
        // alone gives 2, and neither gives 0.
        if(version < 40680) {
            if(AppConfig.INSTANCE.isBlocked()) {
                AppConfig.INSTANCE.setProfileState(1);
            } else if(AppConfig.INSTANCE.isPlaying()) {
                AppConfig.INSTANCE.setProfileState(2);
            } else {
                AppConfig.INSTANCE.setProfileState(0);
            }
        }
        if(version < 40690) {
            // move the old settings flags to the session
            SharedPreferences preferences = AppConfig.INSTANCE.getSharedPreferences();
            // When preferences are null, both legacy flags are skipped, but the recents flag below
            // is still initialized.
            if(preferences != null) {
                // The old flag is inverted, so settings that were enabled turn the block off. A
                // missing key reads as false, which turns the block on.
                boolean settingsAllowed = preferences.getBoolean("net.bratelor.lagoon2.is_settings_enabled", false);
                if (settingsAllowed) {
                    AppConfig.INSTANCE.setSettingsBlockEnabled(false);
                } else {
                    AppConfig.INSTANCE.setSettingsBlockEnabled(true);
                }
                boolean modulexSkipped = preferences.getBoolean("net.bratelor.lagoon2.is_modulex_skipped", false);
                AppConfig.INSTANCE.setSkipModuleX(modulexSkipped);
            }
            // init recents flag
            AppConfig.INSTANCE.setRecentsBlockEnabled(PermissionHelper.isRecentsBlockAllowed(context));
        }
        // AccountWorker may be enqueued here a second time for an install that already took the
        // 40348 branch.
        if(version < 41001) {
            AppConfig.INSTANCE.setSkipCapture(true);
            GenericWorkerExt.enqueueUntagged(AccountWorker.class, null);
        }
        // Written only after every step has finished. If a step throws, the old version stays and
        // all pending steps run again on the next package replacement.
        LibraryData.INSTANCE.setVersion(44333);
    }

    /**
     * Recover the main services if they have been disabled
     */
    public static void ensureServiceRunning(Context context) {
        // Runs before any AppConfig read in this method.
        ensureInitialized(context);
        // check if the session is active
        if (AppConfig.INSTANCE.isRegistered()) {
            CrashLogger.logWarning("ServiceProtectorReceiver", "Check the service");
            // start the info service if it is not running
            if (!PermissionHelper.isServiceEnabled(context, InfoService.class) || !InfoService.isRunning(context)) {
                CrashLogger.logWarning("ServiceProtectorReceiver", "Try to start InfoService");
                Intent service_intent = new Intent(context, InfoService.class);
                // From API 26 a service started from the background must go through
                // startForegroundService and then promptly call startForeground itself.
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
                // In this branch no running-state broadcast is sent; the helper is initialized
                // instead.
                BlockingHelper.initialize(context);
            }
            LockOverlayHelper.scheduleTransparentLaunch(context);


            // Sets permission state 4 only when cache space is short. Otherwise the existing state
            // is left unchanged.
            if (!FileHelper.hasEnoughCacheSpace(context)) {
                PermissionHelper.setPermissionState(4);
            }

        } else {
            // stop the info service if it is running
            if (PermissionHelper.isServiceEnabled(context, InfoService.class)) {
                CrashLogger.logWarning("ServiceProtectorReceiver", "Try to stop InfoService");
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
