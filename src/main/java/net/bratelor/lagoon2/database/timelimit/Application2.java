package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.AppLimitDao;

/**
 * Infos about all the application we have.
 */
@DatabaseTable(tableName = "application_table", daoClass = AppLimitDao.class)
public class Application2 {
    /**
     * The primary key is package_name, not this column, so rows are found and updated by package.
     * id is a required plain column.
     */
    @DatabaseField(columnName = "id", canBeNull = false)
    private Long applicationId;

    @DatabaseField(columnName = "package_name", id = true, canBeNull = false)
    private String packageName;

    /**
     * Rows inserted without a category get 0 from the column default.
     */
    @DatabaseField(columnName = "category_id", canBeNull = false, defaultValue = "0")
    private Long categoryId;

    @DatabaseField(columnName = "mode")
    private int mode;

    @DatabaseField(columnName = "time_used", defaultValue = "0")
    private int timeUsed;

    @DatabaseField(columnName = "pickups_used", defaultValue = "0")
    private int pickupsUsed;

    @DatabaseField(columnName = "is_removed")
    private boolean removed;

    public Application2() {
    }

    /**
     * categoryId comes before packageName here, unlike the field order.
     */
    public Application2(Long applicationId, Long categoryId, String packageName, int mode, int timeUsed, int pickupsUsed, boolean removed) {
        this.applicationId = applicationId;
        this.categoryId = categoryId;
        this.packageName = packageName;
        this.mode = mode;
        this.timeUsed = timeUsed;
        this.pickupsUsed = pickupsUsed;
        this.removed = removed;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        result.append("id: ").append(applicationId).append(", ");
        result.append("categoryId: ").append(categoryId).append(", ");
        result.append("packageName: ").append(packageName).append(", ");
        result.append("mode: ").append(mode).append(", ");
        result.append("timeUsed: ").append(timeUsed).append(", ");
        result.append("pickupsUsed: ").append(pickupsUsed).append(", ");
        result.append("isRemoved: ").append(removed);

        return result.append("}").toString();
    }

    public Long getApplicationId() {
        return applicationId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getTimeUsed() {
        return timeUsed;
    }

    /**
     * Adds to the stored total instead of replacing it: 120 stored plus addTimeUsed(30) gives 150.
     * The argument is not checked, so a negative value lowers the total.
     */
    public void addTimeUsed(int timeUsed) {
        this.timeUsed += timeUsed;
    }

    public int getPickupsUsed() {
        return pickupsUsed;
    }

    /**
     * Accumulates the same way as addTimeUsed.
     */
    public void addPickupsUsed(int pickupsUsed) {
        this.pickupsUsed += pickupsUsed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void setRemoved(boolean removed) {
        this.removed = removed;
    }
}
