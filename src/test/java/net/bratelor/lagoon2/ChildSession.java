package net.bratelor.lagoon2;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.HashMap;
import java.util.Map;

import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.library.LibraryData;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

import org.slf4j.LoggerFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A child's device registered as the profile session leaves it: the backend stand-in with the
 * parent's account and the child's profile, the device token kept by AppConfig, and WorkManager
 * set up by hand (the app's manifest does not merge its initializer).
 */
public final class ChildSession {
    public static final String EMAIL = "parent@example.org";

    public final Backend backend = new Backend();
    public final Application app = RuntimeEnvironment.getApplication();
    public long profile;
    public String token;

    public ChildSession start() throws Exception {
        AndroidKeyStoreProvider.install();
        startLogging();
        backend.start();
        backend.createAccount(EMAIL, "secret");
        profile = backend.create(EMAIL, "profile/", new HashMap<>(Map.of("name", "Ann")));
        token = backend.issueDeviceToken(EMAIL, profile);
        startWorkManager(app, new Configuration.Builder().build());
        LibraryData.INSTANCE.initPreferences(app);
        // the version the app's first start records (AppInitializer)
        if (LibraryData.INSTANCE.getVersion() == -1) {
            LibraryData.INSTANCE.setVersion(44333);
        }
        LibraryData.INSTANCE.setCurrentProfileId(profile);
        AppConfig.INSTANCE.initPreferences(app);
        AppConfig.INSTANCE.setAuthToken(app, token);
        AppConfig.INSTANCE.init(app);
        return this;
    }

    public void stop() throws Exception {
        AppConfig.INSTANCE.destroy();
        backend.stop();
        forget();
    }

    /** WorkManager as the test sets it up, in place of the one the application's start may have set up. */
    public static void startWorkManager(Application app, Configuration configuration) {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        // Robolectric leaves the process name empty once the manifest holds meta-data; WorkManager
        // runs work only in the app's own process, which a device names after the package.
        app.getApplicationInfo().processName = app.getPackageName();
        // WorkManager keeps its network and battery trackers in a static: the next test's device
        // state is read afresh.
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        WorkManager.initialize(app, configuration);
    }

    /** Each test's application is a new process: logback reads its configuration anew, for this application's files. */
    public static void startLogging() throws Exception {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        context.reset();
        new ContextInitializer(context).autoConfig();
    }

    /** The provider the manifest declares for Picasso; Robolectric does not create providers. */
    public static void startPicasso(Application app) {
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
    }

    /**
     * What a test's application leaves in statics: the next test's application sets WorkManager up
     * anew, AppConfig opens the new application's preferences and reads its device id, no screen stays on the bus, no
     * service counts as running and the app's start runs again.
     */
    public static void forget() {
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setField(AppConfig.INSTANCE, "mSharedPreferences", null);
        ReflectionHelpers.setField(AppConfig.INSTANCE, "mIsInitializedPreferences", false);
        ReflectionHelpers.setField(AppConfig.INSTANCE, "mDeviceId", null);
        ReflectionHelpers.setStaticField(net.bratelor.lagoon2.services.InfoService.class, "running", false);
        net.bratelor.parent.ParentSession.forgetScreens();
        net.bratelor.parent.ParentSession.forgetStart();
    }
}
