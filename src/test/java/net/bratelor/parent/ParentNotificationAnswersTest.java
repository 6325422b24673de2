package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.bratelor.parent.activities.dashboard.AppModeActivity;
import net.bratelor.parent.activities.dashboard.AppOverrideActivity;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.items.RuleTypeParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A child asked for more time or for an app; the parent answers from the notification's Permit or
 * Block action, or from the screen the notification opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentNotificationAnswersTest {
    private static final String OVERRIDES = "profile/rule/application/override/";
    private static final String MODES = "profile/application/mode/";
    private static final long APP = 55;

    private final ParentSession session = new ParentSession();
    private long profile;
    private long override;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        session.start();
        profile = session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Mia", "gender", "F"));
        override = session.backend.create(ParentSession.EMAIL, OVERRIDES,
                Map.of("profile", profile, "application", APP, "action", "R", "duration", 0));
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        session.stop();
    }

    /** The broadcast a notification action sends, as PushMessagingService builds it. */
    private void notificationAction(String action, long genericId, Long profileId) {
        Intent intent = new Intent(action).setPackage(session.app.getPackageName()).putExtra("arg_generic_id", genericId);
        if (profileId != null) {
            intent.putExtra("arg_profile_id", profileId);
        }
        session.app.sendBroadcast(intent);
        ParentSession.idle();
    }

    private Map<String, Object> storedOverride(String action) {
        return session.awaitRecords(OVERRIDES, records -> action.equals(records.get(0).get("action"))).get(0);
    }

    private Map<String, Object> storedMode() {
        return session.awaitRecords(MODES, records -> !records.isEmpty()).get(0);
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent extras) {
        ActivityController<T> controller = Robolectric.buildActivity(screen,
                extras.setClass(session.app, screen).putExtra("arg_message", "Mia asks")).setup();
        this.screen = controller;
        View progress = controller.get().findViewById(R.id.progress);
        ParentSession.await(() -> progress.getVisibility() == View.GONE ? true : null, "the screen's data");
        assertEquals("Mia asks", ((TextView) controller.get().findViewById(R.id.application_override_message)).getText().toString());
        return controller;
    }

    @Test
    public void permitFromTheNotificationGrantsHalfAnHourAndForgetsTheRequest() throws Exception {
        ParentSession.push("type", "rule_application_override", "rule_override_id", String.valueOf(override),
                "profile_id", String.valueOf(profile), "app_id", String.valueOf(APP), "message", "Mia asks for more time");
        NotificationDao notifications = (NotificationDao) DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class);
        assertNotNull(notifications.findByRuleId(override));

        notificationAction("net.bratelor.parent.receivers.AppOverrideReceiver.ACTION_PERMIT", override, null);

        assertEquals(1800, ((Number) storedOverride("P").get("duration")).intValue());
        assertNull(notifications.findByRuleId(override));
    }

    @Test
    public void blockFromTheNotificationBlocksTheApp() {
        notificationAction("net.bratelor.parent.receivers.AppModeReceiver.ACTION_BLOCK", APP, profile);

        Map<String, Object> mode = storedMode();
        assertEquals(1, ((Number) mode.get("mode")).intValue());
        assertEquals(APP, ((Number) mode.get("application")).longValue());
        assertEquals(profile, ((Number) mode.get("profile")).longValue());
    }

    @Test
    public void anAppRequestWithoutItsChildSendsNothing() throws Exception {
        notificationAction("net.bratelor.parent.receivers.AppModeReceiver.ACTION_PERMIT", APP, null);

        assertEquals(session.app.getString(R.string.unknown_exception), ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        ParentSession.idle();
        assertTrue(session.backend.records(MODES).isEmpty());
    }

    @Test
    public void theTimeScreenGrantsTheChosenTimeAndForgetsTheRequest() throws Exception {
        AppSettings.INSTANCE.init(session.app);
        NotificationDao notifications = (NotificationDao) DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class);
        notifications.create(new Notification2(override, profile, APP, RuleTypeParser.RuleType.APP_OVERRIDE.name(), "Mia asks", new java.util.Date()));

        ActivityController<AppOverrideActivity> screen = open(AppOverrideActivity.class, new Intent().putExtra("arg_generic_id", override));
        ((NumberPicker) screen.get().findViewById(R.id.application_override_hour_picker)).setValue(1);
        ((NumberPicker) screen.get().findViewById(R.id.application_override_minute_picker)).setValue(2);
        screen.get().findViewById(R.id.application_override_permit_button).performClick();

        assertEquals(3600 + 20 * 60, ((Number) storedOverride("P").get("duration")).intValue());
        assertTrue(screen.get().isFinishing());
        assertNull(notifications.findByRuleId(override));
    }

    @Test
    public void theAppScreenAllowsTheApp() {
        ActivityController<AppModeActivity> screen = open(AppModeActivity.class,
                new Intent().putExtra("arg_generic_id", APP).putExtra("arg_profile_id", profile));
        screen.get().findViewById(R.id.application_override_permit_button).performClick();

        Map<String, Object> mode = storedMode();
        assertEquals(0, ((Number) mode.get("mode")).intValue());
        assertEquals(APP, ((Number) mode.get("application")).longValue());
        assertTrue(screen.get().isFinishing());
    }
}
