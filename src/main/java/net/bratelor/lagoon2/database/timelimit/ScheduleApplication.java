package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.AppRuleDao;

/**
 * Table for assigning applications to the schedule
 */
@DatabaseTable(tableName = "schedule_application_table", daoClass = AppRuleDao.class)
public class ScheduleApplication {
    /**
     * Schedule row ID
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer id;

    /**
     * Schedule
     */
    @DatabaseField(columnName = "schedule", foreign = true, foreignAutoRefresh = true)
    private Schedule schedule;

    /**
     * Application
     */
    @DatabaseField(canBeNull = false, columnName = "application")
    private Long applicationId;

    public ScheduleApplication() {
    }

    /**
     * Only the id of the schedule is stored in the schedule column, and foreignAutoRefresh loads
     * the full Schedule whenever this row is read. applicationId must be non-null.
     */
    public ScheduleApplication(Schedule schedule, Long applicationId) {
        this.schedule = schedule;
        this.applicationId = applicationId;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        // schedule is left out. Schedule.toString lists these rows by applicationId only.
        result.append("id: ").append(id).append(", ");
        result.append("applicationId: ").append(applicationId);

        return result.append("}").toString();
    }

    public Long getApplicationId() {
        return applicationId;
    }
}
