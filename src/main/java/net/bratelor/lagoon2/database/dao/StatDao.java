/*
 * ORMLite DAO for TimeLimitApplication rows with Integer keys; it only turns on the object cache
 * on top of BaseDaoImpl.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.TimeLimitApplication;

import java.sql.SQLException;

public class StatDao extends BaseDaoImpl<TimeLimitApplication, Integer> {

    public StatDao(ConnectionSource cs, Class<TimeLimitApplication> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }
}
