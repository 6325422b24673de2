package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;
import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;
import net.bratelor.library.utils.helpers.LibraryHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * DAO for the time limit table
 */
public class TimeLimitDao extends BaseDaoImpl<TimeLimit, Long> {

    public TimeLimitDao(ConnectionSource connectionSource, Class<TimeLimit> dataClass) throws SQLException {
        super(connectionSource, dataClass);
        // Enables ORMLite's object cache, so loading the same id again returns the cached
        // TimeLimit instance rather than a fresh copy.
        setObjectCache(true);
    }

    /**
     * Override delete to provide cascade deletes
     */
    @Override
    public int delete(TimeLimit data) throws SQLException {
        // Sends the standard ORMLite delete through deleteCascade, so callers of the generic Dao
        // API also remove the application and category rows of the limit.
        return deleteCascade(data);
    }

    /**
     * Override deleteById to provide cascade deletes
     */
    @Override
    public int deleteById(Long id) throws SQLException {
        // Deletion by id also cascades. A null id skips the lookup and goes to the plain
        // deleteById.
        return deleteCascadeById(id);
    }

    /**
     * Get all the time limits
     * @return time limits
     */
    public List<TimeLimit> findAll() throws SQLException {
        QueryBuilder<TimeLimit, Long> qb = queryBuilder();
        // Ascending id order keeps the result order the same from call to call.
        qb.orderBy("id", true);
        return query(qb.prepare());
    }

    /**
     * Get the enabled time limits that apply to the given day of the week
     */
    public List<TimeLimit> findEnabledByDay(int day) throws SQLException {
        QueryBuilder<TimeLimit, Long> otherLimit = queryBuilder();
        otherLimit.orderBy("id", true);
        Where<TimeLimit, Long> limitWhere = otherLimit.where();
        limitWhere.eq("enabled", true);
        // day must be a Calendar.DAY_OF_WEEK value (SUNDAY = 1 to SATURDAY = 7). Any other value
        // adds no day condition, so every enabled limit is returned.
        applyDayFilter(limitWhere, day);
        return query(otherLimit.prepare());
    }

    /**
     * Find a time limit by ID
     */
    public TimeLimit findById(Long id) throws SQLException {
        QueryBuilder<TimeLimit, Long> qb = queryBuilder();
        final Where<TimeLimit, Long> where = qb.where();

        // add id equals clause
        where.eq("id", id);
        // Returns null when no row has this id.
        return queryForFirst(qb.prepare());
    }

    /**
     * Get a list of time limits an application is included
     */
    public List<TimeLimit> findByApplicationAndDay(Long applicationId, int day) throws SQLException {
        // The assignment holds because the table annotation of TimeLimitApplication names StatDao
        // as its DAO class.
        StatDao applicationDao = DatabaseHelperManager.getHelper().getDao(TimeLimitApplication.class);
        QueryBuilder<TimeLimitApplication, Integer> application = applicationDao.queryBuilder();
        final Where<TimeLimitApplication, Integer> where = application.where();

        // add application equals clause
        where.eq("application", applicationId);

        // The joined result keeps only limits that are enabled, active on day, and have at least
        // one TimeLimitApplication row whose application equals applicationId.
        QueryBuilder<TimeLimit, Long> qb = queryBuilder();
        Where<TimeLimit, Long> limitWhere = qb.where();
        limitWhere.eq("enabled", true);
        applyDayFilter(limitWhere, day);

        // build our query to join
        return qb.join(application).query();
    }

    /**
     * Get a list of enabled time limits an application is included
     */
    private List<TimeLimit> findByApplication(Long applicationId) throws SQLException {
        // This is the same join as findByApplicationAndDay without the day filter, so an enabled
        // limit is found whatever days it is active on.
        StatDao applicationDao = DatabaseHelperManager.getHelper().getDao(TimeLimitApplication.class);
        QueryBuilder<TimeLimitApplication, Integer> application = applicationDao.queryBuilder();
        final Where<TimeLimitApplication, Integer> where = application.where();

        // add application equals clause
        where.eq("application", applicationId);

        QueryBuilder<TimeLimit, Long> qb = queryBuilder();
        Where<TimeLimit, Long> limitWhere = qb.where();
        limitWhere.eq("enabled", true);

        // build our query to join
        return qb.join(application).query();
    }

    /**
     * Get a list of time limits a categoryId is included
     */
    public List<TimeLimit> findByCategoryAndDay(Long categoryId, int day) throws SQLException {
        // build our inner-query of categories
        TokenDao categoryDao = DatabaseHelperManager.getHelper().getDao(TimeLimitCategory.class);
        // The assignment depends on TimeLimitCategory declaring TokenDao as its DAO class; any
        // other class throws ClassCastException.
        QueryBuilder<TimeLimitCategory, Integer> category = categoryDao.queryBuilder();
        final Where<TimeLimitCategory, Integer> where = category.where();

        // add categoryId equals clause
        where.eq("category", categoryId);

        // Limits must be enabled, active on day, and hold a TimeLimitCategory row whose category
        // equals categoryId.
        QueryBuilder<TimeLimit, Long> qb = queryBuilder();
        Where<TimeLimit, Long> limitWhere = qb.where();
        limitWhere.eq("enabled", true);
        applyDayFilter(limitWhere, day);

        // build our query to join
        return qb.join(category).query();
    }

    /**
     * Delete a time limit with cascade
     */
    public int deleteCascade(TimeLimit timeLimit) throws SQLException {
        // delete applications and categories
        if (timeLimit != null) {
            // Clearing an ORMLite ForeignCollection deletes its rows from the database, so the
            // child rows go before the TimeLimit row itself. A null timeLimit skips this and is
            // passed to super.delete unchanged.
            if (timeLimit.getApplications() != null) {
                timeLimit.getApplications().clear();
            }

            if (timeLimit.getCategories() != null) {
                timeLimit.getCategories().clear();
            }
        }

        // delete the time limit
        return super.delete(timeLimit);
    }

    /**
     * Delete a {@link TimeLimit} by ID with cascade
     */
    public int deleteCascadeById(Long id) throws SQLException {
        // findById returns null for an unknown id, and deleteCascade then hands null on to
        // super.delete without touching any children.
        if (id != null) {
            return deleteCascade(findById(id));
        } else {
            return super.deleteById(id);
        }
    }

    /**
     * Delete the enabled time limits that hold no other application and no category
     */
    public void deleteUnusedByApplication(Long applicationId) throws SQLException {
        // The list holds only enabled limits that already contain this application.
        List<TimeLimit> timeLimits = findByApplication(applicationId);
        if (!LibraryHelper.isNullOrEmpty(timeLimits)) {
            List<TimeLimit> toDelete = new ArrayList<>();

            for (TimeLimit timeLimit : timeLimits) {
                // Each found limit contains applicationId, so at most one application means
                // applicationId is its only application. For example, 1 application and 0 categories
                // is deleted, while 2 applications or any category is kept.
                if (timeLimit.getApplications().size() <= 1 && timeLimit.getCategories().size() == 0) {
                    toDelete.add(timeLimit);
                }
            }

            // Every limit is checked before any is deleted.
            for (TimeLimit timeLimit : toDelete) {
                deleteCascade(timeLimit);
            }
        }
    }

    /**
     * Restrict the query to time limits active on the given {@link Calendar} day of the week
     */
    private void applyDayFilter(Where<TimeLimit, Long> where, int day) throws SQLException {
        // set the active day of the time limit
        switch (day) {
            // Each case maps a Calendar constant to its day_* column. Values outside
            // SUNDAY..SATURDAY match no case and leave where unchanged.
            case Calendar.MONDAY:
                where.and(where, where.eq("day_monday", true));
                break;
            case Calendar.TUESDAY:
                where.and(where, where.eq("day_tuesday", true));
                break;
            case Calendar.WEDNESDAY:
                where.and(where, where.eq("day_wednesday", true));
                break;
            case Calendar.THURSDAY:
                where.and(where, where.eq("day_thursday", true));
                break;
            case Calendar.FRIDAY:
                where.and(where, where.eq("day_friday", true));
                break;
            case Calendar.SATURDAY:
                where.and(where, where.eq("day_saturday", true));
                break;
            case Calendar.SUNDAY:
                where.and(where, where.eq("day_sunday", true));
                break;
        }
    }
}
