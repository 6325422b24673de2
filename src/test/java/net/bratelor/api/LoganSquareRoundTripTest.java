package net.bratelor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bluelinelabs.logansquare.LoganSquare;

import net.bratelor.api.parent.ParentApiBuilder;
import net.bratelor.api.parent.models.Account;
import net.bratelor.api.parent.models.ProfileSchedule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoganSquareRoundTripTest {

    @Before
    public void registerConverters() {
        // building a client registers the app's date and time converters
        new ParentApiBuilder("http://127.0.0.1/api/").build();
    }

    @Test
    public void scheduleTimesAndDaysSurviveARoundTrip() throws Exception {
        ProfileSchedule schedule = LoganSquare.parse("{\"id\":4,\"name\":\"School\",\"day_mon\":true,"
                + "\"begin_time\":\"08:15:00\",\"end_time\":\"13:30:00\",\"is_block_all\":true}", ProfileSchedule.class);

        ProfileSchedule again = LoganSquare.parse(LoganSquare.serialize(schedule), ProfileSchedule.class);

        assertEquals("08:15:00", again.beginTime.toString());
        assertEquals("13:30:00", again.endTime.toString());
        assertTrue(again.isMonday);
        assertFalse(again.isTuesday);
        assertTrue(again.isBlockAll);
        assertEquals("School", again.name);
    }

    @Test
    public void accountDateSurvivesARoundTripInUtc() throws Exception {
        Account account = LoganSquare.parse("{\"id\":9,\"tariff\":3,\"tariff_end_date\":\"2026-03-01T10:20:30Z\"}",
                Account.class);

        String json = LoganSquare.serialize(account);
        Account again = LoganSquare.parse(json, Account.class);

        assertEquals(1772360430000L, again.tariffEndDate.getTime());
        assertEquals(Long.valueOf(3), again.tariffId);
        assertTrue(json, json.contains("2026-03-01T10:20:30"));
    }
}
