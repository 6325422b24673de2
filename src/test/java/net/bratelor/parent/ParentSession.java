package net.bratelor.parent;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.parent.utils.helpers.ParentHelper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A parent signed in on this device, as the fast log-in leaves it: the backend stand-in with the
 * parent's account, the token kept by AppSettings, and WorkManager set up as the app sets it up.
 */
public final class ParentSession {
    public static final String EMAIL = "parent@example.org";

    public final Backend backend = new Backend();
    public final Application app = RuntimeEnvironment.getApplication();
    public String token;

    public ParentSession start() throws Exception {
        backend.start();
        backend.createAccount(EMAIL, "secret");
        token = backend.issueToken(EMAIL);
        AndroidKeyStoreProvider.install();
        // The app's manifest does not merge WorkManager's own initializer: set it up by hand,
        // running each worker on the thread that picks it up.
        WorkManager.initialize(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        // The provider the manifest declares for Picasso; Robolectric does not create providers.
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        AppSettings.INSTANCE.initPreferences(app);
        AppSettings.INSTANCE.setAuthToken(app, token);
        return this;
    }

    public void stop() throws Exception {
        ParentHelper.handleInvalidUser(app);
        idle();
        WorkManagerImpl.setDelegate(null);
        backend.stop();
    }

    /** The records the backend keeps at a path, once the wanted one is there. */
    public List<Map<String, Object>> awaitRecords(String path, java.util.function.Predicate<List<Map<String, Object>>> done) {
        return await(() -> {
            List<Map<String, Object>> records = backend.records(path);
            return done.test(records) ? records : null;
        }, "records at " + path);
    }

    public static <T> T await(Supplier<T> value, String what) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("waited in vain for " + what);
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
