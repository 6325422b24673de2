/*
 * ORMLite DAO for ScheduleCategory rows with Integer keys; ProfileDao.findByCategory joins through
 * its query builder, and the object cache is on.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.ScheduleCategory;

import java.sql.SQLException;

public class CategoryDao extends BaseDaoImpl<ScheduleCategory, Integer> {

    public CategoryDao(ConnectionSource cs, Class<ScheduleCategory> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }
}
