package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.CategoryDao;

/**
 * Table for assigning categories to the schedule
 */
@DatabaseTable(tableName = "schedule_category_table", daoClass = CategoryDao.class)
public class ScheduleCategory {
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
     * Category
     */
    @DatabaseField(canBeNull = false, columnName = "category")
    private Long categoryId;

    public ScheduleCategory() {
    }

    /**
     * Only the id of the schedule is stored in the schedule column, and foreignAutoRefresh loads
     * the full Schedule when this row is read. categoryId must be non-null.
     */
    public ScheduleCategory(Schedule schedule, Long categoryId) {
        this.schedule = schedule;
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        // schedule is left out. Schedule.toString lists these rows by categoryId only.
        result.append("id: ").append(id).append(", ");
        result.append("categoryId: ").append(categoryId);

        return result.append("}").toString();
    }

    public Long getCategoryId() {
        return categoryId;
    }
}
