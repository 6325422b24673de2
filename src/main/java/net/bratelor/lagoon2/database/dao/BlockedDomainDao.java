/*
 * ORMLite DAO for DomainWhiteList rows with Integer keys and the object cache on, adding a raw
 * query that returns only the domain strings and a delete by domain value.
 */
package net.bratelor.lagoon2.database.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import net.bratelor.lagoon2.database.timelimit.DomainWhiteList;

import java.sql.SQLException;
import java.util.List;

public class BlockedDomainDao extends BaseDaoImpl<DomainWhiteList, Integer> {

    public BlockedDomainDao(ConnectionSource cs, Class<DomainWhiteList> dataClass) throws SQLException {
        super(cs, dataClass);
        setObjectCache(true);
    }

    public List<String> getDomains() throws SQLException {
        // The SQL text comes from a query builder that selects only domain, so each raw row holds
        // a single column, which mapDomain returns.
        RawRowMapper<String> mapper = (columns, values) -> mapDomain(columns, values);
        GenericRawResults<String> results = queryRaw(
                queryBuilder().selectColumns("domain").prepareStatementString(),
                mapper);
        return results.getResults();
    }

    private static String mapDomain(String[] columnNames, String[] resultColumns) {
        return resultColumns[0];
    }

    /**
     * Deletes all rows with this domain in a single DELETE statement.
     */
    public void deleteByDomain(String domain) throws SQLException {
        DeleteBuilder<DomainWhiteList, Integer> db = deleteBuilder();
        db.where().eq("domain", domain);
        delete(db.prepare());
    }
}
