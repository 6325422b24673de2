package net.bratelor.lagoon2.utils.blocking;

import com.j256.ormlite.dao.ForeignCollection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.dao.AppLimitDao;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;
import net.bratelor.library.LibraryData;
import net.bratelor.library.utils.helpers.LibraryHelper;

/**
 * Helpers for schedule calculation
 */
public final class ScheduleHelper {

    /**
     * Shared by every isTimeInSchedule call, so that method expects one caller at a time. Only the
     * hour and minute are read, in the default time zone.
     */
    private static final Calendar startTime = Calendar.getInstance();

    private static final Calendar endTime = Calendar.getInstance();

    /**
     * Check if schedule is applied for specified time
     *
     * @param time        time to check
     * @param schedule    schedule for check
     *
     * @return schedule is applied for the time
     */
    public static boolean isTimeInSchedule(final Calendar time, final Schedule schedule) {

        // The date part of begin and end is ignored, leaving minutes since midnight, e.g. 22:30
        // becomes 1350.
        startTime.setTimeInMillis(schedule.getBeginTime());
        endTime.setTimeInMillis(schedule.getEndTime());

        int clMinutes = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        int scdStartMin = startTime.get(Calendar.HOUR_OF_DAY) * 60 + startTime.get(Calendar.MINUTE);
        int scdEndMin = endTime.get(Calendar.HOUR_OF_DAY) * 60 + endTime.get(Calendar.MINUTE);

        // Both ends are inclusive, so 09:00–17:00 matches 540..1020. When end is before start, the
        // window crosses midnight. For 22:00–06:00 (1320, 360), 23:00 (1380) needs today enabled,
        // while 05:00 (300) needs yesterday enabled, because that part began the day before.
        if (scdEndMin >= scdStartMin) {

            return isDayEnabled(time, schedule) &&
                   scdStartMin <= clMinutes && clMinutes <= scdEndMin;
        }
        else {

            // check is day enabled and if current time
            // is inside edges of midnight
            return (isDayEnabled(time, schedule) &&
                    scdStartMin <= clMinutes && clMinutes <= 1440) ||
                   (isPreviousDayEnabled(time, schedule) &&
                    clMinutes >= 0 && clMinutes <= scdEndMin);
        }
    }

    /**
     * Checks if schedule is enabled for the day of specified time
     *
     * @param curTime  current time
     * @param schedule schedule to check
     *
     * @return is schedule enabled for current day
     */
    public static boolean isDayEnabled(final Calendar curTime, final Schedule schedule) {

        // The default branch only covers a value outside SUNDAY..SATURDAY.
        switch (curTime.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                return schedule.isSunday();

            case Calendar.MONDAY:
                return schedule.isMonday();

            case Calendar.TUESDAY:
                return schedule.isTuesday();

            case Calendar.WEDNESDAY:
                return schedule.isWednesday();

            case Calendar.THURSDAY:
                return schedule.isThursday();

            case Calendar.FRIDAY:
                return schedule.isFriday();

            case Calendar.SATURDAY:
                return schedule.isSaturday();

            default:
                return false;
        }
    }

    /**
     * Checks if schedule is enabled for the day before specified time
     *
     * @param curTime  current time
     * @param schedule schedule to check
     *
     * @return is schedule enabled for previous day
     */
    public static boolean isPreviousDayEnabled(final Calendar curTime, final Schedule schedule) {

        // Sunday wraps back to Saturday.
        switch (curTime.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                return schedule.isSaturday();

            case Calendar.MONDAY:
                return schedule.isSunday();

            case Calendar.TUESDAY:
                return schedule.isMonday();

            case Calendar.WEDNESDAY:
                return schedule.isTuesday();

            case Calendar.THURSDAY:
                return schedule.isWednesday();

            case Calendar.FRIDAY:
                return schedule.isThursday();

            case Calendar.SATURDAY:
                return schedule.isFriday();

            default:
                return false;
        }
    }

    /**
     * Gets sum of usage of each included application
     *
     * @param curTime   current time
     * @param timeLimit application time limit
     *
     * @return summed usage of included applications
     */
    public static int sumTimeUsed(Calendar curTime, TimeLimit timeLimit) throws SQLException {

        int timeUsed = 0;

        // lookup for application
        AppLimitDao appDao =
                DatabaseHelperManager.getHelper().getDao(Application2.class);

        // A set, so an application returned by both the category and the individual query is
        // counted once when the two results are equal objects.
        Set<Application2> applicationSet = new HashSet<>();

        // applications of the limited categories
        ForeignCollection<TimeLimitCategory> tlCats = timeLimit.getCategories();
        // A null or empty collection skips the query entirely.
        if (!LibraryHelper.isNullOrEmpty(tlCats)) {

            // gather all categories
            List<Long> dbCatIds = new ArrayList<>(tlCats.size());
            for (TimeLimitCategory category : tlCats) {
                dbCatIds.add(category.getCategoryId());
            }

            // finds applications by category ids
            List<Application2> apps = appDao.findByCategoryIds(dbCatIds);
            if (!LibraryHelper.isNullOrEmpty(apps)) {
                applicationSet.addAll(apps);
            }
        }

        // application individual limits
        ForeignCollection<TimeLimitApplication> tlApps = timeLimit.getApplications();
        if (!LibraryHelper.isNullOrEmpty(tlApps)) {

            // gather all applications
            List<Long> appIds = new ArrayList<>(tlApps.size());
            for (TimeLimitApplication tlApp : tlApps) {
                appIds.add(tlApp.getApplicationId());
            }

            // finds applications by ids
            List<Application2> apps = appDao.findByIds(appIds);
            if (!LibraryHelper.isNullOrEmpty(apps)) {
                applicationSet.addAll(apps);
            }
        }

        if (!LibraryHelper.isNullOrEmpty(applicationSet)) {

            for (Application2 application : applicationSet) {

                // skip applications in MODE_WHITE or with category id 0
                if (application.getMode() == LibraryData.MODE_WHITE ||
                    application.getCategoryId() == 0) {

                    continue;
                }

                timeUsed += application.getTimeUsed();
            }
        }

        return timeUsed;
    }
}
