/*
 * ORMLite DAO for CallLimit rows with Long keys and the object cache on, with ordered and filtered
 * lookups. delete and deleteById are overridden so that each goes through deleteEntity, which
 * empties the limit's numbers collection before the row is removed.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.CallLimit;

import java.sql.SQLException;
import java.util.List;

public class RuleDao extends BaseDaoImpl<CallLimit, Long> {

    public RuleDao(ConnectionSource cs, Class dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    public List<CallLimit> findAllOrdered() throws SQLException {
        QueryBuilder<CallLimit, Long> qb = queryBuilder();
        qb.orderBy("id", true);
        return query(qb.prepare());
    }

    /**
     * First limit with this id, or null when none exists.
     */
    public CallLimit findById(Long id) throws SQLException {
        QueryBuilder<CallLimit, Long> qb = queryBuilder();
        qb.where().eq("id", id);
        return queryForFirst(qb.prepare());
    }

    /**
     * Enabled limits whose mode equals the argument.
     */
    public List<CallLimit> findEnabledByMode(int mode) throws SQLException {
        QueryBuilder<CallLimit, Long> qb = queryBuilder();
        qb.where().eq("enabled", true).and().eq("mode", mode);
        return query(qb.prepare());
    }

    @Override
    public int delete(CallLimit data) throws SQLException {
        return deleteEntity(data);
    }

    @Override
    public int deleteById(Long id) throws SQLException {
        return deleteByIdWithCleanup(id);
    }

    /**
     * The base delete is called directly, since this class's delete would re-enter deleteEntity.
     */
    public int deleteEntity(CallLimit limit) throws SQLException {
        if (limit != null && limit.getNumbers() != null) {
            limit.getNumbers().clear();
        }
        return super.delete(limit);
    }

    /**
     * A non-null id is looked up so that its numbers get emptied; an unknown id passes null on,
     * and a null id uses the base deleteById.
     */
    public int deleteByIdWithCleanup(Long id) throws SQLException {
        if (id != null) {
            return deleteEntity(findById(id));
        }
        return super.deleteById(id);
    }
}
