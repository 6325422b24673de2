/*
 * ORMLite DAO for Schedule rows with Long keys that finds enabled schedules by application,
 * category, day of week or the calls_disabled flag. The application and category lookups fetch
 * AppRuleDao and CategoryDao from DatabaseHelperManager and join their query builders to the
 * schedule query. Each day-based query adds its flag conditions first and then calls
 * applyDayFilter, which ANDs a two-day test onto them. delete and deleteById are overridden so
 * that every standard delete goes through deleteEntity; AppLimitDao calls removeOrphans when an
 * application is deleted.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.ScheduleApplication;
import net.bratelor.lagoon2.database.timelimit.ScheduleCategory;
import net.bratelor.library.utils.helpers.LibraryHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ProfileDao extends BaseDaoImpl<Schedule, Long> {

    public ProfileDao(ConnectionSource cs, Class dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    public List<Schedule> findAllOrdered() throws SQLException {
        QueryBuilder<Schedule, Long> qb = queryBuilder();
        qb.orderBy("id", true);
        return query(qb.prepare());
    }

    public Schedule findById(Long id) throws SQLException {
        QueryBuilder<Schedule, Long> qb = queryBuilder();
        qb.where().eq("id", id);
        return queryForFirst(qb.prepare());
    }

    /**
     * Selects ScheduleApplication rows for the application and joins them to enabled schedules, so
     * only schedules linked to that application come back. applyDayFilter ANDs its day test with
     * the clause already on the builder, so the enabled condition must be added first.
     */
    public List<Schedule> findByApplication(Long applicationId, int day) throws SQLException {
        AppRuleDao applicationDao = DatabaseHelperManager.getHelper().getDao(ScheduleApplication.class);
        QueryBuilder<ScheduleApplication, Integer> applicationBuilder = applicationDao.queryBuilder();
        applicationBuilder.where().eq("application", applicationId);

        QueryBuilder<Schedule, Long> scheduleBuilder = queryBuilder();
        Where<Schedule, Long> w = scheduleBuilder.where();
        w.eq("enabled", true);

        applyDayFilter(w, day);
        return scheduleBuilder.join(applicationBuilder).query();
    }

    /**
     * Like findByApplication but without the day filter; removeOrphans uses it to see every
     * enabled schedule of the application.
     */
    private List<Schedule> findEnabledByApplication(Long applicationId) throws SQLException {
        AppRuleDao applicationDao = DatabaseHelperManager.getHelper().getDao(ScheduleApplication.class);
        QueryBuilder<ScheduleApplication, Integer> applicationBuilder = applicationDao.queryBuilder();
        applicationBuilder.where().eq("application", applicationId);

        QueryBuilder<Schedule, Long> scheduleBuilder = queryBuilder();
        scheduleBuilder.where().eq("enabled", true);
        return scheduleBuilder.join(applicationBuilder).query();
    }

    /**
     * Same pattern as findByApplication, joining through ScheduleCategory rows whose category
     * column matches.
     */
    public List<Schedule> findByCategory(Long categoryId, int day) throws SQLException {
        CategoryDao categoryDao = DatabaseHelperManager.getHelper().getDao(ScheduleCategory.class);
        QueryBuilder<ScheduleCategory, Integer> categoryBuilder = categoryDao.queryBuilder();
        categoryBuilder.where().eq("category", categoryId);

        QueryBuilder<Schedule, Long> scheduleBuilder = queryBuilder();
        Where<Schedule, Long> w = scheduleBuilder.where();
        w.eq("enabled", true);

        applyDayFilter(w, day);
        return scheduleBuilder.join(categoryBuilder).query();
    }

    /**
     * Overridden so that callers of the base delete still get the collection cleanup in
     * deleteEntity.
     */
    @Override
    public int delete(Schedule data) throws SQLException {
        return deleteEntity(data);
    }

    @Override
    public int deleteById(Long id) throws SQLException {
        return deleteByIdWithCleanup(id);
    }

    /**
     * Empties the schedule's application and category collections, skipping any that are null,
     * before the row is deleted through the base delete; calling this class's delete here would
     * recurse.
     */
    public int deleteEntity(Schedule schedule) throws SQLException {
        if (schedule != null) {
            if (schedule.getApplications() != null) {
                schedule.getApplications().clear();
            }
            if (schedule.getCategories() != null) {
                schedule.getCategories().clear();
            }
        }
        return super.delete(schedule);
    }

    /**
     * A non-null id loads the schedule so deleteEntity can empty its collections; if no schedule
     * has that id, null is passed on. A null id goes to the base deleteById.
     */
    public int deleteByIdWithCleanup(Long id) throws SQLException {
        if (id != null) {
            return deleteEntity(findById(id));
        }
        return super.deleteById(id);
    }

    // Deletes enabled schedules that contain no application other than this one
    public void removeOrphans(Long applicationId) throws SQLException {
        List<Schedule> schedules = findEnabledByApplication(applicationId);
        if (!LibraryHelper.isNullOrEmpty(schedules)) {
            List<Schedule> toDelete = new ArrayList<>();
            for (Schedule schedule : schedules) {
                // The schedule was found through this application, so it holds at least one
                // application; a size of 1 means it has no other. Example: a schedule with 1
                // application is deleted, and one with 2 is kept.
                if (schedule.getApplications().size() <= 1) {
                    toDelete.add(schedule);
                }
            }
            for (Schedule schedule : toDelete) {
                deleteEntity(schedule);
            }
        }
    }

    /**
     * Enabled schedules set for this day or for the day before, per applyDayFilter.
     */
    public List<Schedule> findEnabledForDay(int day) throws SQLException {
        QueryBuilder<Schedule, Long> qb = queryBuilder();
        Where<Schedule, Long> w = qb.where();
        w.eq("enabled", true);
        applyDayFilter(w, day);
        return query(qb.prepare());
    }

    public List<Schedule> findCallsDisabled() throws SQLException {
        QueryBuilder<Schedule, Long> qb = queryBuilder();
        qb.where().eq("calls_disabled", true).and().eq("enabled", true);
        return query(qb.prepare());
    }

    /**
     * Like findCallsDisabled, with applyDayFilter ANDing the day test onto both flag conditions.
     */
    public List<Schedule> findCallsDisabledForDay(int day) throws SQLException {
        QueryBuilder<Schedule, Long> qb = queryBuilder();
        Where<Schedule, Long> w = qb.where();
        w.eq("calls_disabled", true).and().eq("enabled", true);
        applyDayFilter(w, day);
        return query(qb.prepare());
    }

    // day: a Calendar day of the week (SUNDAY = 1 ... SATURDAY = 7); schedules of that day or
    // the day before match
    private void applyDayFilter(Where<Schedule, Long> w, int day) throws SQLException {
        // Each case ANDs the clause already on the builder with the OR of two day columns. For
        // example, TUESDAY (3) gives enabled AND (day_tuesday OR day_monday), and SUNDAY wraps
        // back to day_saturday.
        switch (day) {
            case Calendar.MONDAY:
                // Example: Monday (2) matches schedules set for Monday or for Sunday.
                w.and(w, w.or(
                        w.eq("day_monday", true), w.eq("day_sunday", true)));
                break;
            case Calendar.TUESDAY:
                w.and(w, w.or(
                        w.eq("day_tuesday", true), w.eq("day_monday", true)));
                break;
            case Calendar.WEDNESDAY:
                w.and(w, w.or(
                        w.eq("day_wednesday", true), w.eq("day_tuesday", true)));
                break;
            case Calendar.THURSDAY:
                w.and(w, w.or(
                        w.eq("day_thursday", true), w.eq("day_wednesday", true)));
                break;
            case Calendar.FRIDAY:
                w.and(w, w.or(
                        w.eq("day_friday", true), w.eq("day_thursday", true)));
                break;
            case Calendar.SATURDAY:
                w.and(w, w.or(
                        w.eq("day_saturday", true), w.eq("day_friday", true)));
                break;
            case Calendar.SUNDAY:
                w.and(w, w.or(
                        w.eq("day_sunday", true), w.eq("day_saturday", true)));
                break;
            // A value outside Calendar.SUNDAY to SATURDAY adds no day test, so the query keeps
            // only its earlier conditions.
            default:
                break;
        }
    }
}
