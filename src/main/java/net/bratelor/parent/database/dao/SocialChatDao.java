package net.bratelor.parent.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

import net.bratelor.parent.database.model.SocialChat2;

/**
 * Helper class for database queries
 */
public class SocialChatDao extends BaseDaoImpl<SocialChat2, Long> {

    public SocialChatDao(ConnectionSource connectionSource, Class<SocialChat2> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Finds the social chat by profile and md5 hash
     *
     * @param profileId The profile identifier
     * @param md5 The md5 hash
     * @return The social chat
     * @throws SQLException
     */
    public SocialChat2 findByProfileAndMd5(Long profileId, String md5) throws SQLException {
        QueryBuilder<SocialChat2, Long> qb = this.queryBuilder();
        Where<SocialChat2, Long> where = qb.where();
        where.eq("profile_id", profileId)
            .and().eq("md5", md5);

        PreparedQuery<SocialChat2> pq = qb.prepare();
        // Returns null when no chat matches. The model does not make profile and md5 unique
        // together, so with duplicates only the first row found is returned.
        return this.queryForFirst(pq);
    }
}
