/*
 * Runs the app's process-wide startup sequence in a fixed order: logging levels, security provider
 * and legacy root certificates, WorkManager, preference stores, analytics, notification channels
 * and the Amplify plugins, then the exit-reason log. A static flag makes the sequence run once per
 * process, however many instances call initialize, while the service check at its end runs on
 * every call. getMessagingService chooses an implementation from registration flags on AppConfig
 * and AppSettings. The WorkManager configuration built here is shared with the Application's
 * Configuration.Provider.
 */
package net.bratelor.lagoon2;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.work.WorkManager;

import com.amazonaws.logging.LogFactory;
import com.amplifyframework.AmplifyException;
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.core.AmplifyConfiguration;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.j256.ormlite.logger.Level;
import com.j256.ormlite.logger.LogBackendType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.util.LegacyTlsInstaller;
import net.bratelor.lagoon2.messaging.FMServiceImpl;
import net.bratelor.lagoon2.receivers.ServiceProtectorReceiver;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.library.LibraryData;
import net.bratelor.library.analytics.AnalyticsManager;
import net.bratelor.library.callbacks.MessagingService;
import net.bratelor.library.utils.helpers.CrashLogger;
import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.AppSettings;
import net.bratelor.parent.common.PushMessagingService;
import net.bratelor.parent.utils.helpers.Analytics;
import net.bratelor.parent.utils.helpers.ParentHelper;

import org.slf4j.MDC;

public class AppInitializer {
    /**
     * Static, so the guard spans every AppInitializer in the process; it is set only after all
     * steps return, so a step that throws leaves it false and the next call reruns the whole
     * sequence.
     */
    private static volatile boolean initialized = false;
    private final Application application;

    public AppInitializer(Application application) {
        this.application = application;
    }

    /**
     * AppConfig registration is checked first and wins over AppSettings; when neither reports
     * registered the result is null, so callers must handle null.
     */
    public MessagingService getMessagingService() {
        if (AppConfig.INSTANCE.isRegistered()) {
            return FMServiceImpl.getInstance();
        }

        if (AppSettings.INSTANCE.isRegistered()) {
            return PushMessagingService.getInstance();
        }

        return null;
    }

    private Context getAppContext() {
        return application.getApplicationContext();
    }

    private void placeholder() {}

    /**
     * ORMLite is routed to Logback and limited to ERROR; the MDC entry tags log events on the
     * calling thread with the version code, since SLF4J MDC values are thread-local.
     */
    private void configureLogging() {
        LoggerFactory.setLogBackendType(LogBackendType.LOGBACK);
        Logger.setGlobalLogLevel(Level.ERROR);
        MDC.put("VERSION_CODE", String.valueOf(44333));
    }

    private void installSecurityProvider(Context context) {
        // Failures from Google Play services are logged and not rethrown, so startup continues
        // with the existing provider.
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch(GooglePlayServicesRepairableException e){
            CrashLogger.logError("LagoonApplication", "Error in the service provider", e);
        } catch(GooglePlayServicesNotAvailableException e){
            CrashLogger.logError("LagoonApplication", "Error in the service provider", e);
        }

        // Older platforms lack these root certificates, so they are installed from raw resources
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<Integer> res = new ArrayList<>(6);
            res.add(R.raw.amazonrootca1);
            res.add(R.raw.amazonrootca2);
            res.add(R.raw.amazonrootca3);
            res.add(R.raw.amazonrootca4);
            res.add(R.raw.sfsrootcag2);
            res.add(R.raw.baltimorecybertrustroot);
            LegacyTlsInstaller.install(context, res);
        }
    }

    public androidx.work.Configuration createWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder()
                .setMinimumLoggingLevel(android.util.Log.ASSERT)
                .build();
    }

    private void initWorkManager(Context context) {
        // getInstance throws IllegalStateException when WorkManager is not yet initialized; only
        // then does the catch initialize it, using the same configuration the Application exposes
        // as its Configuration.Provider.
        try {
            WorkManager.getInstance(context);
        } catch (IllegalStateException e) {
            WorkManager.initialize(context, createWorkManagerConfiguration());
        }
    }

    private void initPreferences(Context context) {
        LibraryData.INSTANCE.initPreferences(context);
        AppConfig.INSTANCE.initPreferences(context);
        AppSettings.INSTANCE.initPreferences(context);

        // A version of -1 is read as "none stored": the first run records 44333, and later runs
        // keep whatever value is already stored.
        if (LibraryData.INSTANCE.getVersion() == -1) {
            LibraryData.INSTANCE.setVersion(44333);
        }
    }

    private void initLibrary(Application application) {
        AnalyticsManager.getInstance().initFirebase(application);
        AnalyticsManager.getInstance().initAmplitude(application, "YOUR_AMPLITUDE_API_KEY");
        AnalyticsManager.getInstance().init(application, false);
    }

    private void initAnalytics(Application application) {
        Analytics.initWithVersion(application, "YOUR_API_KEY", "YOUR_APP_ID");
        Analytics.setLogLevel(Analytics.LogLevel.DISABLED);
    }

    private void initUtilities(Context context) {
        LockerHelper.createNotificationChannels(context);
        ParentHelper.createNotificationChannel(context);
    }

    private void initAmplify(Context context) {
        try {
            // AWS SDK logging is turned off both through java.util.logging and the SDK's own
            // LogFactory before any plugin is added.
            java.util.logging.Logger.getLogger("com.amazonaws").setLevel(java.util.logging.Level.OFF);
            LogFactory.setLevel(LogFactory.Level.OFF);
            Amplify.addPlugin(new AWSCognitoAuthPlugin());
            Amplify.addPlugin(new AWSS3StoragePlugin());
            // If configure throws AmplifyException, the error is logged and swallowed, so Amplify
            // may stay unconfigured while startup carries on.
            Amplify.configure(
                    AmplifyConfiguration.builder(context)
                            .devMenuEnabled(false)
                            .build(),
                    context
            );
        } catch (AmplifyException e) {
            CrashLogger.logError("LagoonApplication", "Could not initialize Amplify", e);
        }
    }

    /**
     * Repeat calls skip the guarded block but still reach the service check, which only runs on
     * Lollipop and above.
     */
    public void initialize() {
        if (!initialized) {
            placeholder();
            configureLogging();
            installSecurityProvider(getAppContext());
            initWorkManager(getAppContext());
            initPreferences(getAppContext());
            initLibrary(application);
            initAnalytics(application);
            initUtilities(getAppContext());
            initAmplify(getAppContext());
            LibraryHelper.logExitReasons(getAppContext());

            initialized = true;
            CrashLogger.logWarning("LagoonApplication", "Application initialized");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ServiceProtectorReceiver.ensureServiceRunning(getAppContext());
        }
    }
}
