/*
 * ORMLite DAO for ApplicationCategory rows with Long keys; it adds nothing to BaseDaoImpl except
 * turning on the object cache when it is built.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.ApplicationCategory;

import java.sql.SQLException;

public class AccountDao extends BaseDaoImpl<ApplicationCategory, Long> {

    public AccountDao(ConnectionSource cs, Class<ApplicationCategory> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

}
