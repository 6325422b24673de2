package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;


import java.util.List;
import java.util.Map;

import net.bratelor.parent.activities.dashboard.AppModeActivity;
import net.bratelor.parent.activities.dashboard.DashboardActivity;
import net.bratelor.parent.common.PushMessagingService;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.dao.NotificationDao;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.utils.helpers.ParentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** A push handed to the parent's messaging service as the host hands it over. */
@RunWith(RobolectricTestRunner.class)
public class ParentPushTest {
    private final ParentSession session = new ParentSession();
    private long mia;

    @Before
    public void setUp() throws Exception {
        session.start();
        // the program's start makes the parent's channel
        ParentHelper.createNotificationChannel(session.app);
        mia = session.backend.create(ParentSession.EMAIL, "profile/", Map.of("name", "Mia", "gender", "F"));
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    private Notification shown(int id) {
        return shadowOf(session.app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void childsRequestForAnAppShowsPermitAndBlockAndIsKeptUntilAnswered() throws Exception {
        ParentSession.push("type", "appmode", "app_id", "55", "profile_id", String.valueOf(mia), "message", "Mia asks for <b>Chess</b>");

        Notification notification = shown(3);
        assertEquals("Mia asks for Chess", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, notification.actions.length);
        assertEquals(session.app.getString(R.string.parent_app_override_action_permit), notification.actions[0].title.toString());
        assertEquals(session.app.getString(R.string.parent_app_override_action_block), notification.actions[1].title.toString());
        assertEquals(AppModeActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        NotificationDao dao = (NotificationDao) DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class);
        List<Notification2> kept = dao.findByProfileId(mia);
        assertEquals(1, kept.size());
        assertEquals("Mia asks for Chess", ReflectionHelpers.getField(kept.get(0), "message"));
        assertEquals("APP_MODE", ReflectionHelpers.getField(kept.get(0), "type"));

        // answered with the notification's Permit: the app is allowed and the request leaves the list
        notification.actions[0].actionIntent.send();
        ParentSession.idle();
        assertEquals(0, ((Number) session.awaitRecords("profile/application/mode/", records -> !records.isEmpty()).get(0).get("mode")).intValue());
        assertTrue(dao.findByProfileId(mia).isEmpty());
    }

    @Test
    public void otherMessageOpensTheDashboard() {
        ParentSession.push("type", "news", "profile_id", String.valueOf(mia), "message", "Mia arrived at school");

        Notification notification = shown(1);
        assertEquals(0, notification.actions == null ? 0 : notification.actions.length);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void signedOutParentGetsNoNotification() throws Exception {
        AppSettings.INSTANCE.setAuthToken(session.app, null);

        ParentSession.push("type", "appmode", "app_id", "55", "profile_id", String.valueOf(mia), "message", "Mia asks for Chess");

        assertNull(shown(3));
        assertTrue(shadowOf(session.app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
