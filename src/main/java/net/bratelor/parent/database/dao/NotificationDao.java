package net.bratelor.parent.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import net.bratelor.library.utils.helpers.LibraryHelper;
import net.bratelor.parent.database.model.Notification2;

/**
 * Helper class for database queries
 */
public class NotificationDao extends BaseDaoImpl<Notification2, Long> {

    public NotificationDao(ConnectionSource connectionSource, Class<Notification2> dataClass) throws SQLException {
        super(connectionSource, dataClass);
        // With the object cache on, queries return the cached instance for an id while it is
        // cached. The raw cursor in getNotificationsCursor does not go through this cache.
        this.setObjectCache(true);
    }

    /**
     * Gets the cursor of notifications by profile, newest first
     *
     * @param db Database
     * @param profileId The profile filter
     * @return The cursor
     */
    public Cursor getNotificationsCursor(SQLiteDatabase db, Long profileId) {
        // last_update is stored as epoch milliseconds, so DESC sorts newest first. Select * keeps
        // the _id column that Android's CursorAdapter requires.
        Cursor cursor = db.rawQuery("Select * From notifications" +
                " Where profile_id=" + profileId + " Order by last_update DESC", null);
        return cursor;
    }

    /**
     * Finds the notification by rule
     *
     * @param ruleId The rule id
     * @return The Notifications
     * @throws SQLException
     */
    public Notification2 findByRuleId(Long ruleId) throws SQLException {
        QueryBuilder<Notification2, Long> qb = this.queryBuilder();
        Where<Notification2, Long> where = qb.where();
        where.eq("rule_id", ruleId);

        PreparedQuery<Notification2> pq = qb.prepare();
        // Returns null when no row matches. If several rows share a rule, which one comes back is
        // not fixed, because no order is set.
        return this.queryForFirst(pq);
    }

    /**
     * Finds the notifications by profile
     *
     * @param profileId The profile id
     * @return The Notifications
     * @throws SQLException
     */
    public List<Notification2> findByProfileId(Long profileId) throws SQLException {
        // Returns an empty list when the profile has no notifications.
        QueryBuilder<Notification2, Long> qb = this.queryBuilder();
        Where<Notification2, Long> where = qb.where();
        where.eq("profile_id", profileId);

        PreparedQuery<Notification2> pq = qb.prepare();
        return this.query(pq);
    }

    /**
     * Finds the notifications by profile, application and type
     *
     * @param profileId The profile
     * @param appId The application
     * @param type The type
     * @return The Notifications
     * @throws SQLException
     */
    public List<Notification2> findByProfileAppAndType(Long profileId, Long appId, String type) throws SQLException {
        QueryBuilder<Notification2, Long> qb = this.queryBuilder();
        Where<Notification2, Long> where = qb.where();

        where.eq("profile_id", profileId)
                .and().eq("app_id", appId)
                .and().eq("type", type);

        PreparedQuery<Notification2> pq = qb.prepare();
        return this.query(pq);
    }

    /**
     * Finds the notifications updated at or after date
     *
     * @param date The date
     * @return The Notifications2
     * @throws SQLException
     */
    public List<Notification2> findUpdatedSince(Date date, Long profileId) throws SQLException {
        // ge here and lt in findUpdatedBefore split one profile's rows at date with no overlap and
        // no gap.
        QueryBuilder<Notification2, Long> qb = this.queryBuilder();
        Where<Notification2, Long> where = qb.where();
        where.ge("last_update", date)
                .and().eq("profile_id", profileId);

        PreparedQuery<Notification2> pq = qb.prepare();
        return this.query(pq);
    }

    /**
     * Finds the notifications before date
     *
     * @param date The date
     * @return The Notifications2
     * @throws SQLException
     */
    public List<Notification2> findUpdatedBefore(Date date, Long profileId) throws SQLException {
        QueryBuilder<Notification2, Long> qb = this.queryBuilder();
        Where<Notification2, Long> where = qb.where();
        where.lt("last_update", date)
                .and().eq("profile_id", profileId);

        PreparedQuery<Notification2> pq = qb.prepare();
        return this.query(pq);
    }

    /**
     * Deletes before date
     *
     * @param date The date
     * @throws SQLException
     */
    public void deleteUpdatedBefore(Date date, Long profileId) throws SQLException {
        // Rows are loaded and then deleted by entity, so only this profile's rows older than date
        // are removed. A row stamped exactly at date stays.
        List<Notification2> notifications = findUpdatedBefore(date, profileId);
        // When nothing matches, no delete call is made.
        if( !LibraryHelper.isNullOrEmpty(notifications) ) {
            this.delete(notifications);
        }
    }

    /**
     * Deletes the notifications by profile
     *
     * @param profileId The profile id
     * @throws SQLException
     */
    public void deleteByProfileId(Long profileId) throws SQLException {
        // Removes every notification of the profile, whatever its type or date.
        List<Notification2> notifications = findByProfileId(profileId);
        if( !LibraryHelper.isNullOrEmpty(notifications) ) {
            this.delete(notifications);
        }
    }
}
