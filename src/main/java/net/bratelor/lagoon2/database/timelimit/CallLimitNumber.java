package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.RuleCategoryDao;

/**
 * Table for assigning numbers to the limit
 */
@DatabaseTable(tableName = "call_limit_number_table", daoClass = RuleCategoryDao.class)
public class CallLimitNumber {
    /**
     * Row ID
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    /**
     * Owning call limit
     */
    @DatabaseField(columnName = "call_limit", foreign = true, foreignAutoRefresh = true)
    private CallLimit callLimit;

    /**
     * Phone number
     */
    @DatabaseField(columnName = "number", canBeNull = false)
    private String number;

    public CallLimitNumber() {
    }

    /**
     * Only the id of callLimit is stored in the call_limit column, so the limit needs its id
     * before this row is created. number must be non-null.
     */
    public CallLimitNumber(CallLimit callLimit, String number) {
        this.callLimit = callLimit;
        this.number = number;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        // callLimit is left out because CallLimit.toString already prints its numbers.
        result.append("id: ").append(id).append(", ");
        result.append("number: ").append(number);

        return result.append("}").toString();
    }

    public Integer getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }
}
