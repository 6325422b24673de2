package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.StatDao;

/**
 * Table for assigning applications to the limit
 */
@DatabaseTable(tableName = "time_limit_application_table", daoClass = StatDao.class)
public class TimeLimitApplication {
    /**
     * Row ID
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    /**
     * Time limit
     */
    @DatabaseField(columnName = "time_limit", foreign = true, foreignAutoRefresh = true)
    private TimeLimit timeLimit;

    /**
     * Application
     */
    @DatabaseField(canBeNull = false, columnName = "application")
    private Long applicationId;

    public TimeLimitApplication() {
    }

    /**
     * Each row links one application id to one time limit, and only the id of the limit is stored
     * in time_limit. TimeLimitDao joins on the application column and counts these rows when it
     * deletes unused limits.
     */
    public TimeLimitApplication(TimeLimit timeLimit, Long applicationId) {
        this.timeLimit = timeLimit;
        this.applicationId = applicationId;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        // timeLimit is left out, so only this row's own id and applicationId are printed.
        result.append("id: ").append(id).append(", ");
        result.append("applicationId: ").append(applicationId);

        return result.append("}").toString();
    }

    public Long getApplicationId() {
        return applicationId;
    }
}
