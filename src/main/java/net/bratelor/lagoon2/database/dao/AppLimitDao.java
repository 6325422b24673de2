/*
 * ORMLite DAO for Application2 rows with String keys, offering lookups by usage, removed flag,
 * package, id and category, bulk resets of the usage counters, and deletes that cascade. Each
 * delete path here (delete, deleteById, deleteByPackage, deleteRemoved) ends in deleteEntity. That
 * method first has the TimeLimit DAO and the Schedule DAO, both fetched from
 * DatabaseHelperManager, clear the rows tied to the application id, and only then removes the row.
 * The object cache is on, so the bulk resets clear it after their UPDATE.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.Application2;
import net.bratelor.lagoon2.database.timelimit.Schedule;
import net.bratelor.lagoon2.database.timelimit.TimeLimit;
import net.bratelor.library.utils.helpers.LibraryHelper;

import java.sql.SQLException;
import java.util.List;

public class AppLimitDao extends BaseDaoImpl<Application2, String> {

    public AppLimitDao(ConnectionSource cs, Class dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    /**
     * Applications with time_used above zero; a row at 0 is left out.
     */
    public List<Application2> findUsed() throws SQLException {
        QueryBuilder<Application2, String> qb = queryBuilder();
        qb.where().gt("time_used", 0);
        return query(qb.prepare());
    }

    public List<Application2> findRemoved() throws SQLException {
        QueryBuilder<Application2, String> qb = queryBuilder();
        qb.where().eq("is_removed", true);
        return query(qb.prepare());
    }

    public Application2 findByPackage(String packageName) throws SQLException {
        QueryBuilder<Application2, String> qb = queryBuilder();
        qb.where().eq("package_name", packageName);
        return queryForFirst(qb.prepare());
    }

    public Application2 findById(Long id) throws SQLException {
        QueryBuilder<Application2, String> qb = queryBuilder();
        qb.where().eq("id", id);
        return queryForFirst(qb.prepare());
    }

    public List<Application2> findByIds(List<Long> ids) throws SQLException {
        QueryBuilder<Application2, String> qb = queryBuilder();
        qb.where().in("id", ids);
        return query(qb.prepare());
    }

    public List<Application2> findByCategoryIds(List<Long> categoryIds) throws SQLException {
        QueryBuilder<Application2, String> qb = queryBuilder();
        qb.where().in("category_id", categoryIds);
        return query(qb.prepare());
    }

    /**
     * Sets time_used to 0 on every row in one UPDATE. That statement goes around the object cache,
     * so the cache is cleared afterwards; otherwise cached Application2 objects would keep their
     * old counts.
     */
    public void resetTimeUsed() throws SQLException {
        UpdateBuilder<Application2, String> ub = updateBuilder();
        ub.updateColumnValue("time_used", 0);
        ub.update();
        clearObjectCache();
    }

    public void resetPickupsUsed() throws SQLException {
        UpdateBuilder<Application2, String> ub = updateBuilder();
        ub.updateColumnValue("pickups_used", 0);
        ub.update();
        clearObjectCache();
    }

    /**
     * Deletes the flagged rows one by one through deleteEntity, so each gets its time limit and
     * schedule cleanup; a null or empty result does nothing.
     */
    public void deleteRemoved() throws SQLException {
        List<Application2> removed = findRemoved();
        if (!LibraryHelper.isNullOrEmpty(removed)) {
            for (Application2 app : removed) {
                deleteEntity(app);
            }
        }
    }

    /**
     * Routes the standard delete through deleteEntity, so callers of the base API still get the
     * cleanup.
     */
    @Override
    public int delete(Application2 data) throws SQLException {
        return deleteEntity(data);
    }

    /**
     * The String key is treated as a package name and passed to deleteByPackage.
     */
    @Override
    public int deleteById(String id) throws SQLException {
        return deleteByPackage(id);
    }

    // Removes the application's time limits and schedules before deleting it
    public int deleteEntity(Application2 application) throws SQLException {
        if (application != null) {
            TimeLimitDao timeLimitDao = DatabaseHelperManager.getHelper().getDao(TimeLimit.class);
            timeLimitDao.deleteUnusedByApplication(application.getApplicationId());
            ProfileDao scheduleDao = DatabaseHelperManager.getHelper().getDao(Schedule.class);
            scheduleDao.removeOrphans(application.getApplicationId());
        }
        // Calls the base delete directly; calling this class's delete would re-enter deleteEntity
        // without end.
        return super.delete(application);
    }

    /**
     * A non-null name is looked up first so the deletion gets deleteEntity's cleanup; if no row
     * matches, null goes on to deleteEntity, which then skips the cleanup. A null name goes
     * straight to the base deleteById.
     */
    public int deleteByPackage(String packageName) throws SQLException {
        if (packageName != null) {
            return deleteEntity(findByPackage(packageName));
        }
        return super.deleteById(packageName);
    }
}
