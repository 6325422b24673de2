package net.bratelor.lagoon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Method;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.bratelor.api.bus.EventBus;
import net.bratelor.api.parent.ParentEventHandler;
import net.bratelor.api.parent.requests.ProfileIdRequest;
import net.bratelor.backend.Backend;
import net.bratelor.host.AndroidKeyStoreProvider;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.dao.AppRuleDao;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.lagoon2.database.dao.TimeLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.ScheduleApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.messaging.FMServiceImpl;
import net.bratelor.lagoon2.scenes.lock.LockActivity;
import net.bratelor.lagoon2.utils.blocking.BlockingAccessibilityService;
import net.bratelor.lagoon2.utils.blocking.BlockingHelper;
import net.bratelor.library.LibraryData;
import net.bratelor.parent.ParentSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The locker from the accessibility event Android sends when an app comes to the front, and the
 * lock screen's ways out: the PIN and the parent's answer to "ask parent".
 */
@RunWith(RobolectricTestRunner.class)
public class LockerTest {
    private static final String EMAIL = "parent@example.org";
    private static final String GAME = "com.example.game";
    private static final String BOOKS = "com.example.books";

    private final Backend backend = new Backend();
    private Application app;
    private BlockingAccessibilityService service;
    private long profile;

    @Before
    public void setUp() throws Exception {
        AndroidKeyStoreProvider.install();
        app = RuntimeEnvironment.getApplication();
        backend.start();
        backend.createAccount(EMAIL, "secret");
        profile = backend.create(EMAIL, "profile/", new HashMap<>(Map.of("name", "Ann")));
        LibraryData.INSTANCE.initPreferences(app);
        LibraryData.INSTANCE.setCurrentProfileId(profile);
        AppConfig.INSTANCE.initPreferences(app);
        AppConfig.INSTANCE.setAuthToken(app, backend.issueToken(EMAIL));
        AppConfig.INSTANCE.init(app);
        ChildSession.startWorkManager(app, new Configuration.Builder().build());
        ParentSession.connectToNetwork(app);

        AppLimitDao apps = DatabaseHelperManager.getHelper().getDao(Application2.class);
        apps.create(new Application2(5L, 2L, GAME, 0, 0, 0, false));
        apps.create(new Application2(6L, 3L, BOOKS, 0, 0, 0, false));

        // the user turned the service on in the accessibility settings; Android binds it
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, BlockingAccessibilityService.class).flattenToString());
        service = Robolectric.setupService(BlockingAccessibilityService.class);
        Method connected = BlockingAccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(service);
    }

    @After
    public void tearDown() throws Exception {
        BlockingHelper.shutdown();
        AppConfig.INSTANCE.destroy();
        backend.stop();
        ChildSession.forget();
    }

    /** A schedule over the whole day of every weekday, for the game. */
    private void scheduleGameAllDay() throws Exception {
        Calendar begin = Calendar.getInstance();
        begin.set(Calendar.HOUR_OF_DAY, 0);
        begin.set(Calendar.MINUTE, 0);
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        Schedule schedule = new Schedule(1L, "School", true, false, false, true, true, true, true, true, true, true,
                new Time(begin.getTimeInMillis()), new Time(end.getTimeInMillis()));
        ProfileDao schedules = DatabaseHelperManager.getHelper().getDao(Schedule.class);
        schedules.create(schedule);
        AppRuleDao links = DatabaseHelperManager.getHelper().getDao(ScheduleApplication.class);
        links.create(new ScheduleApplication(schedule, 5L));
    }

    private void bringToFront(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        event.setClassName(packageName + ".MainActivity");
        service.onAccessibilityEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private LockActivity openLock(Intent started) {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void click(LockActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void enterPin(LockActivity activity, String pin) {
        for (char digit : pin.toCharArray()) {
            click(activity, activity.getResources().getIdentifier("btn_pin_button_" + digit, "id", activity.getPackageName()));
        }
    }

    private Intent lockedGame() throws Exception {
        scheduleGameAllDay();
        bringToFront(GAME);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void appInAScheduleIsLockedWithItsReasonAndOthersPass() throws Exception {
        scheduleGameAllDay();

        bringToFront(GAME);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(GAME, started.getStringExtra("net.bratelor.lagoon2.extra_package_name"));
        assertEquals(GAME + ".MainActivity", started.getStringExtra("net.bratelor.lagoon2.extra_activity_name"));
        assertEquals(BlockingHelper.BlockReason.Schedule, started.getSerializableExtra("net.bratelor.lagoon2.extra_blocking_type"));

        bringToFront(BOOKS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // the lock screen shows the reason
        LockActivity activity = openLock(started);
        String shown = ((TextView) activity.findViewById(R.id.blocked_content)).getText().toString();
        assertTrue(shown, shown.contains(app.getString(R.string.block_screen_schedule)));

        // "close" goes to the home screen
        click(activity, R.id.btn_close);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryTimeLimitLocksItsAppsOnceTheirTimeIsUsed() throws Exception {
        Map<String, Object> limit = new HashMap<>(Map.of("profile", profile, "name", "Games", "is_enabled", true,
                "day_mon", true, "day_tue", true, "day_wed", true, "day_thu", true, "day_fri", true, "time_limit", 1));
        limit.putAll(Map.of("day_sat", true, "day_sun", true, "application_categories", List.of(2)));
        backend.create(EMAIL, "profile/time-limit/", limit);
        ParentSession.push("type", "rule_time_limit");
        TimeLimitDao limits = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
        ParentSession.await(() -> {
            try {
                return limits.findByCategoryAndDay(2L, Calendar.getInstance().get(Calendar.DAY_OF_WEEK)).isEmpty() ? null : true;
            } catch (java.sql.SQLException e) {
                throw new AssertionError(e);
            }
        }, "the time limit on the device");

        bringToFront(GAME);
        assertNull(shadowOf(app).getNextStartedActivity());

        // over a second in the game (the device's clock), then another app: the game's second is used up
        Thread.sleep(1100);
        bringToFront(BOOKS);
        assertNull(shadowOf(app).getNextStartedActivity());
        bringToFront(GAME);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockingHelper.BlockReason.TimeLimit, started.getSerializableExtra("net.bratelor.lagoon2.extra_blocking_type"));
    }

    @Test
    public void aPauseFromTheParentLocksEveryApp() throws Exception {
        // the parent's dashboard pauses the child, and the server tells the device
        ParentEventHandler parent = new ParentEventHandler(backend.issueToken(EMAIL));
        EventBus.getInstance().register(parent);
        net.bratelor.api.parent.models.Profile paused = new net.bratelor.api.parent.models.Profile();
        paused.id = profile;
        paused.state = 1;
        EventBus.getInstance().post(new ProfileIdRequest(profile, paused));
        ParentSession.await(() -> Integer.valueOf(1).equals(backend.records("profile/").get(0).get("state")) ? true : null, "the pause stored");
        EventBus.getInstance().unregister(parent);
        ParentSession.push("type", "profile");
        ParentSession.await(() -> AppConfig.INSTANCE.getProfileState() == 1 ? true : null, "the pause on the device");

        bringToFront(BOOKS);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BlockingHelper.BlockReason.Paused, started.getSerializableExtra("net.bratelor.lagoon2.extra_blocking_type"));
    }

    @Test
    public void rightPinUnlocksTheApp() throws Exception {
        AppConfig.INSTANCE.setPin(app, "1234");
        // the lock still shows another app when the game is locked: the same screen takes the game
        LockActivity.showLock(app, BOOKS, BOOKS + ".MainActivity", BlockingHelper.BlockReason.Paused);
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        lock.newIntent(lockedGame());
        shadowOf(Looper.getMainLooper()).idle();
        LockActivity activity = lock.get();
        List<Intent> passed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passed.add(intent);
            }
        }, new IntentFilter("net.bratelor.lagoon2.action_application_passed"));

        click(activity, R.id.btn_parent);
        enterPin(activity, "1234");

        assertTrue(activity.isFinishing());
        assertEquals(GAME, passed.get(0).getStringExtra("net.bratelor.lagoon2.extra_package_name"));
        bringToFront(GAME);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wrongPinsCountTriesUntilTheKeypadLocks() throws Exception {
        AppConfig.INSTANCE.setPin(app, "1234");
        LockActivity activity = openLock(lockedGame());
        click(activity, R.id.btn_parent);

        enterPin(activity, "1111");
        assertFalse(activity.isFinishing());
        enterPin(activity, "2222");
        enterPin(activity, "3333");
        // the third wrong try locked the keypad: even the right PIN does not open now
        enterPin(activity, "1234");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void askingTheParentWaitsForTheAnswerThatLetsTheAppThrough() throws Exception {
        LockActivity activity = openLock(lockedGame());

        click(activity, R.id.btn_open);
        List<WorkInfo> asked = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("AppOverrideCreateWorker:" + GAME).get();
        assertEquals(1, asked.size());

        Bundle answer = new Bundle();
        answer.putString("type", "rule_application_override");
        answer.putString("app_id", "5");
        answer.putString("action", "P");
        answer.putString("duration", "900");
        answer.putString("message", "Fifteen more minutes");
        FMServiceImpl.getInstance().onMessageReceived(app, new RemoteMessage(answer));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Fifteen more minutes", ((TextView) activity.findViewById(R.id.blocked_content)).getText().toString());
        click(activity, R.id.btn_close);
        assertTrue(activity.isFinishing());
        bringToFront(BOOKS);
        bringToFront(GAME);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
