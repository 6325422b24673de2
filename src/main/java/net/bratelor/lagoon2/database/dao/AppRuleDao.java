/*
 * ORMLite DAO for ScheduleApplication rows with Integer keys; ProfileDao joins schedules to
 * applications through its query builder, and the object cache is on.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.ScheduleApplication;

import java.sql.SQLException;

public class AppRuleDao extends BaseDaoImpl<ScheduleApplication, Integer> {

    public AppRuleDao(ConnectionSource cs, Class<ScheduleApplication> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }
}
