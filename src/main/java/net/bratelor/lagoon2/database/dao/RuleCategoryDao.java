/*
 * ORMLite DAO for CallLimitNumber rows with Integer keys and the object cache on. It offers an
 * id-ordered listing and a join that picks numbers by the state of their CallLimit, using the
 * CallLimit DAO from DatabaseHelperManager.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.DatabaseHelperManager;
import net.bratelor.lagoon2.database.timelimit.CallLimit;
import net.bratelor.lagoon2.database.timelimit.CallLimitNumber;

import java.sql.SQLException;
import java.util.List;

public class RuleCategoryDao extends BaseDaoImpl<CallLimitNumber, Integer> {

    public RuleCategoryDao(ConnectionSource cs, Class<CallLimitNumber> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    /**
     * All numbers ordered by id ascending.
     */
    public List<CallLimitNumber> findAllOrdered() throws SQLException {
        QueryBuilder<CallLimitNumber, Integer> qb = queryBuilder();
        qb.orderBy("id", true);
        return query(qb.prepare());
    }

    /**
     * The number query has no filter of its own; the join keeps only numbers whose CallLimit is
     * enabled and has the given mode.
     */
    public List<CallLimitNumber> findByModeJoined(int mode) throws SQLException {
        RuleDao limitsDao = DatabaseHelperManager.getHelper().getDao(CallLimit.class);
        QueryBuilder<CallLimit, Long> limitsBuilder = limitsDao.queryBuilder();
        limitsBuilder.where().eq("enabled", true).and().eq("mode", mode);

        QueryBuilder<CallLimitNumber, Integer> numbersBuilder = queryBuilder();
        return numbersBuilder.join(limitsBuilder).query();
    }
}
