/*
 * ORMLite DAO for TimeLimitCategory rows with Integer keys; it only turns on the object cache on
 * top of BaseDaoImpl.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.TimeLimitCategory;

import java.sql.SQLException;

public class TokenDao extends BaseDaoImpl<TimeLimitCategory, Integer> {

    public TokenDao(ConnectionSource cs, Class<TimeLimitCategory> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }
}
