package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.RuleDao;

/**
 * Table for holding the call limits
 */
@DatabaseTable(tableName = "call_limit_table", daoClass = RuleDao.class)
public class CallLimit {
    /**
     * Call limit id
     */
    @DatabaseField(id = true, columnName = "id")
    private Long id;

    /**
     * Limit is enabled
     */
    @DatabaseField(columnName = "enabled", defaultValue = "true")
    private boolean enabled;

    /**
     * filter mode for how to filter the calls.
     */
    @DatabaseField(columnName = "mode")
    private int mode;

    /**
     * ORMLite fills this with the CallLimitNumber rows whose call_limit points to this limit. It
     * stays null on objects built with a constructor until they are loaded through a DAO.
     */
    @ForeignCollectionField
    private ForeignCollection<CallLimitNumber> numbers;

    public CallLimit() {
    }

    /**
     * The id is not generated, so the caller supplies it.
     */
    public CallLimit(Long id, boolean enabled, int mode) {
        this.id = id;
        this.enabled = enabled;
        this.mode = mode;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        result.append("id: ").append(id).append(", ");
        result.append("enabled: ").append(enabled).append(", ");
        result.append("mode: ").append(mode).append(", ");
        result.append("numbers: ").append(numbers);

        return result.append("}").toString();
    }

    public Long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getMode() {
        return mode;
    }

    public ForeignCollection<CallLimitNumber> getNumbers() {
        return numbers;
    }
}
