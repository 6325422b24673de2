package net.bratelor.lagoon2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Time;
import java.util.Calendar;

import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;
import net.bratelor.lagoon2.utils.blocking.ScheduleHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScheduleHelperTest {

    private static Calendar at(int dayOfWeek, int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 30);
        return time;
    }

    @After
    public void tearDown() {
        DatabaseHelperManager.release();
    }

    @Test
    public void nightScheduleRunsOverMidnightFromItsOwnDayOnly() {
        Schedule night = new Schedule(1L, "Night", true, false, true, true, false, false, false, false, false, false,
                Time.valueOf("22:00:00"), Time.valueOf("06:00:00"));

        assertTrue(ScheduleHelper.isTimeInSchedule(at(Calendar.MONDAY, 23), night));
        assertTrue(ScheduleHelper.isTimeInSchedule(at(Calendar.TUESDAY, 2), night));
        assertFalse(ScheduleHelper.isTimeInSchedule(at(Calendar.TUESDAY, 23), night));
        assertFalse(ScheduleHelper.isTimeInSchedule(at(Calendar.MONDAY, 12), night));
        // a day the schedule names nowhere
        assertFalse(ScheduleHelper.isTimeInSchedule(at(Calendar.FRIDAY, 3), night));
    }

    @Test
    public void timeUsedCountsEachLimitedAppOnceAndSkipsAllowedOnes() throws Exception {
        DatabaseHelperManager.init(RuntimeEnvironment.getApplication());
        DatabaseHelperManager.getHelper().getDao(Application2.class).create(new Application2(1L, 2L, "a.game", 0, 600, 0, false));
        DatabaseHelperManager.getHelper().getDao(Application2.class).create(new Application2(3L, 2L, "b.game", 2, 900, 0, false));
        DatabaseHelperManager.getHelper().getDao(Application2.class).create(new Application2(4L, 5L, "c.chat", 0, 300, 0, false));
        TimeLimit limit = new TimeLimit(9L, "Games", true, true, true, true, true, true, true, true, 3600);
        DatabaseHelperManager.getHelper().getDao(TimeLimit.class).create(limit);
        DatabaseHelperManager.getHelper().getDao(TimeLimitCategory.class).create(new TimeLimitCategory(limit, 2L));
        DatabaseHelperManager.getHelper().getDao(TimeLimitApplication.class).create(new TimeLimitApplication(limit, 1L));
        DatabaseHelperManager.getHelper().getDao(TimeLimitApplication.class).create(new TimeLimitApplication(limit, 4L));
        net.bratelor.lagoon2.database.dao.TimeLimitDao limits = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
        TimeLimit stored = limits.queryForId(9L);

        // a.game (via category and by id) once, c.chat by id; b.game is always allowed (mode 2)
        assertEquals(900, ScheduleHelper.sumTimeUsed(Calendar.getInstance(), stored));
        assertEquals(2700, stored.getTimeLimit() - ScheduleHelper.sumTimeUsed(Calendar.getInstance(), stored));
    }
}
