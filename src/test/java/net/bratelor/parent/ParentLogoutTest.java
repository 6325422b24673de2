package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.Map;

import net.bratelor.parent.database.DatabaseHelper;
import net.bratelor.parent.database.DatabaseHelperFactory;
import net.bratelor.parent.database.model.Notification2;
import net.bratelor.parent.database.model.Profile2;
import net.bratelor.parent.items.RuleTypeParser;
import net.bratelor.parent.utils.helpers.ParentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Logging out of the parent's side on this device. */
@RunWith(RobolectricTestRunner.class)
public class ParentLogoutTest {
    private final ParentSession session = new ParentSession();

    @Before
    public void setUp() throws Exception {
        session.start();
        AppSettings.INSTANCE.init(session.app);
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    @Test
    public void loggingOutForgetsThisDeviceAndLeavesNoTokenPinOrPaidFeature() throws Exception {
        session.backend.create(ParentSession.EMAIL, "device/", Map.of("_token", session.token, "platform", "ANDROID"));
        AppSettings settings = AppSettings.INSTANCE;
        settings.setPin(session.app, "2580");
        settings.setPurchaseId("purchase-1");
        settings.setFeatured(true);
        settings.setPaid(true);
        settings.setPaidGallery(true);
        settings.setPaidCapture(true);
        settings.setPaidTimeline(true);
        ParentHelper.setUsageTimestamp(7, true);
        DatabaseHelperFactory.getHelper().getCachedDao(Notification2.class).create(
                new Notification2(1L, 7L, 55L, RuleTypeParser.RuleType.APP_MODE.name(), "Mia asks", new Date()));

        ParentHelper.handleExit(session.app);

        session.awaitRecords("device/", records -> records.isEmpty());
        assertFalse(settings.isRegistered());
        assertNull(settings.getAuthToken(session.app));
        assertFalse(settings.isSecure());
        assertNull(settings.getPurchaseId());
        assertFalse(settings.isFeatured() || settings.isPaid() || settings.isPaidGallery()
                || settings.isPaidCapture() || settings.isPaidTimeline());
        assertFalse(settings.isInitialized());

        DatabaseHelperFactory.init(session.app);
        DatabaseHelper database = DatabaseHelperFactory.getHelper();
        assertEquals(0, database.getCachedDao(Notification2.class).countOf());
        assertEquals(0, database.getCachedDao(Profile2.class).countOf());
    }
}
