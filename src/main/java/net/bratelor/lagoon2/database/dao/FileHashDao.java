/*
 * ORMLite DAO for SocialChat2 rows with Integer keys and the object cache on, with one extra
 * lookup by the md5 column.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.SocialChat2;

import java.sql.SQLException;

public class FileHashDao extends BaseDaoImpl<SocialChat2, Integer> {

    public FileHashDao(ConnectionSource cs, Class<SocialChat2> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    /**
     * Returns the first row whose md5 equals the argument, or null if none matches.
     */
    public SocialChat2 findByMd5(String md5) throws SQLException {
        QueryBuilder<SocialChat2, Integer> qb = queryBuilder();
        qb.where().eq("md5", md5);
        return queryForFirst(qb.prepare());
    }
}
