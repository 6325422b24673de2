package net.bratelor.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.work.Data;

import java.util.Map;

import net.bratelor.parent.utils.workmanager.GenericWorkerExt;
import net.bratelor.parent.utils.workmanager.PushTokenUpdateWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parent's background work, queued as the app queues it. */
@RunWith(RobolectricTestRunner.class)
public class ParentWorkersTest {
    private final ParentSession session = new ParentSession();

    @Before
    public void setUp() throws Exception {
        session.start();
    }

    @After
    public void tearDown() throws Exception {
        session.stop();
    }

    private static Data value(String value) {
        return new Data.Builder().putString("worker_value_1", value).build();
    }

    @Test
    public void aNewPushTokenIsSentForThisDevice() {
        GenericWorkerExt.createRequest(PushTokenUpdateWorker.class, value("push-token-1"));

        Map<String, Object> device = session.awaitRecords("device/",
                records -> !records.isEmpty() && "push-token-1".equals(records.get(0).get("push_token"))).get(0);
        assertEquals("ANDROID", device.get("platform"));
        assertEquals("4.4.333-r", device.get("version"));
    }

    @Test
    public void aTokenTheServerRejectsSignsTheParentOut() {
        AppSettings.INSTANCE.setAuthToken(session.app, "revoked");

        GenericWorkerExt.createRequest(PushTokenUpdateWorker.class, value("push-token-2"));

        ParentSession.await(() -> AppSettings.INSTANCE.isRegistered() ? null : true, "the sign-out");
        assertFalse(AppSettings.INSTANCE.isInitialized());
    }
}
