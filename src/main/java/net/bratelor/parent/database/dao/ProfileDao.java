package net.bratelor.parent.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import net.bratelor.parent.database.model.Profile2;

/**
 * Helper class for database queries
 */
public class ProfileDao extends BaseDaoImpl<Profile2, Long> {

    public ProfileDao(ConnectionSource connectionSource, Class<Profile2> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Finds the profile by id
     *
     * @param profileId The profile identifier
     * @return The profile
     * @throws SQLException
     */
    public Profile2 findById(Long profileId) throws SQLException {
        QueryBuilder<Profile2, Long> qb = this.queryBuilder();
        Where<Profile2, Long> where = qb.where();
        where.eq("id", profileId);

        PreparedQuery<Profile2> pq = qb.prepare();
        // Returns null when no profile has this id. id is the primary key, so at most one row can
        // match.
        return this.queryForFirst(pq);
    }
}
