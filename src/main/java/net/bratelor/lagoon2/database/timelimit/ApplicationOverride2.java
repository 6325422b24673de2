package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.PackageInfoDao;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Override rules for single applications, valid between a begin and an end date.
 */
@DatabaseTable(tableName = "application_override_table", daoClass = PackageInfoDao.class)
public class ApplicationOverride2 {
    @DatabaseField(columnName = "rule_id")
    private Long ruleId;

    /**
     * package_name is the primary key, so each package holds at most one override row. ruleId is
     * not unique.
     */
    @DatabaseField(columnName = "package_name", id = true)
    private String packageName;

    /**
     * The epoch default fills date columns for rows inserted without a value.
     */
    @DatabaseField(columnName = "creation_date", defaultValue = "1970-01-01 00:00:00.000000")
    private Date creationDate;

    @DatabaseField(columnName = "begin_date", defaultValue = "1970-01-01 00:00:00.000000")
    private Date beginDate;

    @DatabaseField(columnName = "end_date", defaultValue = "1970-01-01 00:00:00.000000")
    private Date endDate;

    public ApplicationOverride2() {
    }

    public ApplicationOverride2(Long ruleId, String packageName, Date creationDate, Date begin, Date end) {
        this.ruleId = ruleId;
        this.packageName = packageName;
        this.creationDate = creationDate;
        this.beginDate = begin;
        this.endDate = end;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        // Only the hour and minute of begin and end are shown, in the default time zone, so
        // overrides on different days with the same clock times print the same. beginDate and
        // endDate must be non-null, because SimpleDateFormat.format throws on null.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        result.append(getClass().getSimpleName()).append("{");

        result.append("ruleId: ").append(ruleId).append(", ");
        result.append("packageName: ").append(packageName).append(", ");
        result.append("creationDate: ").append(creationDate).append(", ");
        result.append("startTime: ").append(sdf.format(beginDate)).append(", ");
        result.append("endTime: ").append(sdf.format(endDate));

        return result.append("}").toString();
    }

    public String getPackageName() {
        return packageName;
    }

    public Date getEndDate() {
        return endDate;
    }
}
