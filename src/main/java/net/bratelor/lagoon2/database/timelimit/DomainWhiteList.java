package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.BlockedDomainDao;

import java.util.Date;

/**
 * Table for holding white list of domains
 */
@DatabaseTable(tableName = "domain_white_list_table", daoClass = BlockedDomainDao.class)
public class DomainWhiteList {
    /**
     * Row ID
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    /**
     * The domain itself
     */
    @DatabaseField(columnName = "domain", canBeNull = false)
    private String domain;

    /**
     * The last update of this domain.
     */
    @DatabaseField(columnName = "last_update", canBeNull = false)
    private Date lastUpdate;

    public DomainWhiteList() {
    }

    /**
     * Nothing in the schema makes domain unique, so the same domain can be stored more than once.
     * lastUpdate must be non-null when the row is written.
     */
    public DomainWhiteList(String domain, Date lastUpdate) {
        this.domain = domain;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        result.append("id: ").append(id).append(", ");
        result.append("domain: ").append(domain).append(", ");
        result.append("lastUpdate: ").append(lastUpdate);

        return result.append("}").toString();
    }

    public String getDomain() {
        return domain;
    }
}
