package net.bratelor.parent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.parent.utils.helpers.ParentHelper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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
        startSignedOut();
        signIn();
        return this;
    }

    /** The device as the launcher leaves it before a log-in: the parent's account, no token kept. */
    public ParentSession startSignedOut() throws Exception {
        backend.start();
        backend.createAccount(EMAIL, "secret");
        AndroidKeyStoreProvider.install();
        connectToNetwork(app);
        // The app's manifest does not merge WorkManager's own initializer: set it up by hand,
        // running each worker on the thread that picks it up, in place of the one the
        // application's start may have set up.
        net.bratelor.lagoon2.ChildSession.startWorkManager(app, new Configuration.Builder().setExecutor(Runnable::run).build());
        net.bratelor.lagoon2.ChildSession.startPicasso(app);
        AppSettings.INSTANCE.initPreferences(app);
        return this;
    }

    /** The parent signed in, as the fast log-in leaves it: AppSettings keeps the token. */
    public void signIn() {
        token = backend.issueToken(EMAIL);
        AppSettings.INSTANCE.setAuthToken(app, token);
    }

    /** The device is on a working Wi-Fi network, as work that needs the network expects. */
    public static void connectToNetwork(Application app) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    public void stop() throws Exception {
        ParentHelper.handleInvalidUser(app);
        idle();
        // The next test's application sets WorkManager up anew.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        backend.stop();
        forgetScreens();
        forgetStart();
    }

    /** The next test's application runs the app's start again (AppInitializer sets up once per process). */
    public static void forgetStart() {
        try {
            ReflectionHelpers.setStaticField(Class.forName("net.bratelor.lagoon2.AppInitializer"), "initialized", false);
        } catch (ClassNotFoundException e) {
            // the start is not in the build
        }
    }

    /** Screens a test left open stay on the one bus: the next test starts without them. */
    public static void forgetScreens() {
        ((java.util.Map<?, ?>) ReflectionHelpers.getField(net.bratelor.api.bus.EventBus.getInstance(), "handlersByType")).clear();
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

    static void layOut(Activity activity) {
        ParentSession.idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        ParentSession.idle();
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    static GoogleMap mapOf(Fragment page) {
        SupportMapFragment mapFragment = (SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map_fragment);
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(ready -> map[0] = ready);
        ParentSession.idle();
        return map[0];
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The texts of the screen's list, once it shows the wanted one. */
    public static String awaitListText(Activity activity, String wanted) {
        return ParentSession.await(() -> {
            RecyclerView list = activity.findViewById(R.id.main_form) instanceof RecyclerView
                    ? activity.findViewById(R.id.main_form)
                    : findList(activity.getWindow().getDecorView());
            if (list == null) {
                return null;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            String text = texts(list);
            return text.contains(wanted) ? text : null;
        }, "a list showing " + wanted);
    }

    /** The first list in the view. */
    public static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A push (key, value pairs), as the host hands it to the messaging service the manifest declares. */
    public static void push(String... pairs) {
        android.os.Bundle bundle = new android.os.Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            bundle.putString(pairs[i], pairs[i + 1]);
        }
        Robolectric.buildService(net.bratelor.library.services.FirebaseMessagingServiceExt.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
        idle();
    }
}
