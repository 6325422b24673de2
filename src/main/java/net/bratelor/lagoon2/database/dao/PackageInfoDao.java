/*
 * ORMLite DAO for ApplicationOverride2 rows with String keys and the object cache on, with a
 * listing ordered by package_name, a lookup by package_name and a bulk delete by package_name.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.ApplicationOverride2;

import java.sql.SQLException;
import java.util.List;

public class PackageInfoDao extends BaseDaoImpl<ApplicationOverride2, String> {

    public PackageInfoDao(ConnectionSource cs, Class<ApplicationOverride2> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    /**
     * All rows, sorted by package_name ascending.
     */
    public List<ApplicationOverride2> findAllOrdered() throws SQLException {
        QueryBuilder<ApplicationOverride2, String> qb = queryBuilder();
        qb.orderBy("package_name", true);
        return query(qb.prepare());
    }

    /**
     * First row with this package_name, or null when none matches.
     */
    public ApplicationOverride2 findByPackage(String packageName) throws SQLException {
        QueryBuilder<ApplicationOverride2, String> qb = queryBuilder();
        qb.where().eq("package_name", packageName);
        return queryForFirst(qb.prepare());
    }

    /**
     * Deletes every matching row in one DELETE statement without loading the rows first.
     */
    public void deleteByPackage(String packageName) throws SQLException {
        DeleteBuilder<ApplicationOverride2, String> db = deleteBuilder();
        db.where().eq("package_name", packageName);
        delete(db.prepare());
    }
}
