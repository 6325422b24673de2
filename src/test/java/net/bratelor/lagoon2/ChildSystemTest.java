package net.bratelor.lagoon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.CallLimitNumber;
import net.bratelor.parent.ParentSession;
import net.bratelor.lagoon2.providers.DataProvider;
import net.bratelor.lagoon2.receivers.AdminReceiver;
import net.bratelor.lagoon2.receivers.CleanUpReceiver;
import net.bratelor.lagoon2.receivers.CommunicationReceiver;
import net.bratelor.lagoon2.receivers.ServiceProtectorReceiver;
import net.bratelor.lagoon2.receivers.location.FusionStateReceiver;
import net.bratelor.lagoon2.receivers.location.GpsStateReceiver;
import net.bratelor.lagoon2.services.InfoService;
import net.bratelor.lagoon2.services.NotificationListenerServiceExt;
import net.bratelor.lagoon2.utils.BlockPageServer;
import net.bratelor.lagoon2.utils.blocking.LockerHelper;
import net.bratelor.lagoon2.utils.blocking.location.LocationAndroidHelper;
import net.bratelor.library.LibraryData;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ChildSystemTest {
    private final ChildSession session = new ChildSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    /** The first record the backend keeps at the path, once one is there. */
    private Map<String, Object> firstRecord(String path) {
        return ParentSession.await(() -> session.backend.records(path).isEmpty() ? null : session.backend.records(path).get(0), path);
    }

    private boolean enqueued(String uniqueName) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(session.app).getWorkInfosForUniqueWork(uniqueName).get();
        return !work.isEmpty();
    }

    @Test
    public void aRegisteredChildDeviceStartsOnItsStatusScreen() {
        Intent launch = session.app.getPackageManager().getLaunchIntentForPackage(session.app.getPackageName());
        android.app.Activity launcher = Robolectric.buildActivity(net.bratelor.lagoon2.scenes.login.overlord.OverlordActivity.class, launch).setup().get();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(net.bratelor.lagoon2.scenes.dashboard.status.StatusActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void everyPermissionTheCodeAsksForIsDeclaredAtATargetThatStillGrantsIt() throws Exception {
        PackageInfo manifest = session.app.getPackageManager().getPackageInfo(session.app.getPackageName(), PackageManager.GET_PERMISSIONS);
        List<String> declared = Arrays.asList(manifest.requestedPermissions);
        List<String> asked = new ArrayList<>(Arrays.asList(LockerHelper.getBasicPermissions()));
        asked.addAll(Arrays.asList(LockerHelper.getAllRequiredPermissions()));
        // the usage step, and the parent's downloads of screenshots, pictures and attachments
        asked.addAll(List.of(Manifest.permission.PACKAGE_USAGE_STATS, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue(declared.toString(), declared.containsAll(asked));
        // Android refuses the storage permissions to apps that target 33 and later
        assertTrue(manifest.applicationInfo.targetSdkVersion <= 32);
    }

    @Test
    public void afterAnUpdateTheLockersServiceRunsAgain() {
        new ServiceProtectorReceiver().onReceive(session.app, new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));

        Intent started = shadowOf(session.app).getNextStartedService();
        assertEquals(InfoService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void dailyCleanUpResetsUsageAndLoadsTheRulesAgain() throws Exception {
        AppLimitDao apps = DatabaseHelperManager.getHelper().getDao(Application2.class);
        apps.create(new Application2(7L, 1L, "com.example.game", 0, 3600, 12, false));

        new CleanUpReceiver().onReceive(session.app, new Intent());

        assertEquals(0, apps.findByPackage("com.example.game").getTimeUsed());
        assertTrue(enqueued("SchedulesWorker"));
        assertTrue(enqueued("TimeLimitsWorker"));
    }

    @Test
    public void deviceAdminChangesAreNoticedAndItsRemovalReported() throws Exception {
        AppConfig.INSTANCE.setUninstallProtectionEnabled(false);
        new AdminReceiver().onReceive(session.app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
        assertTrue(AppConfig.INSTANCE.isUninstallProtectionEnabled());

        new AdminReceiver().onReceive(session.app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
        assertTrue(enqueued("NotificationCreateWorker"));
    }

    @Test
    public void partnerModuleHandshakeKeepsItsVersion() throws Exception {
        new CommunicationReceiver().onReceive(session.app,
                new Intent("net.bratelor.lagoon2.intent.action.MODULEX_CONNECTION").putExtra("arg_generic_id", 7));

        assertEquals(7, AppConfig.INSTANCE.getModuleXVersion());
        assertTrue(enqueued("ModuleXUpdateWorker"));
    }

    @Test
    public void locationFixIsSentToTheBackend() {
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = session.app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        LocationAndroidHelper.notifyListener(session.app, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.2);
        fix.setLongitude(16.37);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        Map<String, Object> geo = firstRecord("profile/log/geo/");
        assertEquals(48.2, ((Number) geo.get("latitude")).doubleValue(), 1e-9);
        assertEquals(session.profile, ((Number) geo.get("profile")).longValue());
    }

    @Test
    public void stoppingTheServiceStopsTheLocationTracking() {
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = session.app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ServiceController<InfoService> service = Robolectric.buildService(InfoService.class).create().startCommand(0, 1);
        // the receivers the alarms wake: one asks the providers for a fix, the other starts fused tracking
        new GpsStateReceiver().onReceive(session.app, new Intent());
        new FusionStateReceiver().onReceive(session.app, new Intent());
        AlarmManager alarms = session.app.getSystemService(AlarmManager.class);
        assertFalse(shadowOf(manager).getLocationUpdateListeners().isEmpty());

        service.destroy();

        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void messengerChatIsKeptOnceAndSent() {
        Notification message = new Notification.Builder(session.app, "chats")
                .setContentTitle("Max").setContentText("see you at 5").build();
        StatusBarNotification posted = new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null,
                Process.myUid(), 0, 0, message, Process.myUserHandle(), 1000L);
        NotificationListenerServiceExt service = Robolectric.buildService(NotificationListenerServiceExt.class).create().get();

        service.onNotificationPosted(posted);
        service.onNotificationPosted(posted);

        Map<String, Object> chat = firstRecord("profile/log/social/chat/");
        assertEquals("see you at 5", chat.get("text"));
        assertEquals("Max", chat.get("partner"));
        assertEquals(LibraryData.DIRECTION_INCOMING, chat.get("direction"));
        assertEquals(1, session.backend.records("profile/log/social/chat/").size());
    }

    @Test
    public void otherAppsReadTheCallLimitsThroughTheProvider() throws Exception {
        CallLimit limit = new CallLimit(3L, true, 1);
        DatabaseHelperManager.getHelper().getDao(CallLimit.class).create(limit);
        DatabaseHelperManager.getHelper().getDao(CallLimitNumber.class).create(new CallLimitNumber(limit, "+100200"));
        Robolectric.setupContentProvider(DataProvider.class, "net.bratelor.lagoon2.dataprovider");

        try (Cursor limits = session.app.getContentResolver().query(
                Uri.parse("content://net.bratelor.lagoon2.dataprovider/call_limit"), null, null, null, null)) {
            assertTrue(limits.moveToFirst());
            assertEquals(3L, limits.getLong(limits.getColumnIndex("_id")));
            assertEquals(1, limits.getInt(limits.getColumnIndex("mode")));
        }
        try (Cursor numbers = session.app.getContentResolver().query(
                Uri.parse("content://net.bratelor.lagoon2.dataprovider/call_limit_number"), null, null, null, null)) {
            assertTrue(numbers.moveToFirst());
            assertEquals("+100200", numbers.getString(numbers.getColumnIndex("number")));
        }
        // the columns come in the caller's order, and an unknown limit answers no row
        try (Cursor numbers = session.app.getContentResolver().query(
                Uri.parse("content://net.bratelor.lagoon2.dataprovider/call_limit_number"), new String[]{"number", "_id"}, null, null, null)) {
            assertTrue(numbers.moveToFirst());
            assertEquals("+100200", numbers.getString(0));
        }
        try (Cursor none = session.app.getContentResolver().query(
                Uri.parse("content://net.bratelor.lagoon2.dataprovider/call_limit/999"), null, null, null, null)) {
            assertEquals(0, none.getCount());
        }
    }

    @Test
    public void blockPageAnswersOnLocalhost() throws Exception {
        // the locker's service, as Android creates it once the locker starts it
        ServiceController<InfoService> service = Robolectric.buildService(InfoService.class).create();
        try {
            String page = new OkHttpClient().newCall(new Request.Builder().url(BlockPageServer.getUrl() + "/blockt").build())
                    .execute().body().string();
            assertTrue(page, page.contains(session.app.getString(R.string.block_screen_time_limit)));
            assertFalse(page.contains("${"));
        } finally {
            service.destroy();
        }
    }
}
