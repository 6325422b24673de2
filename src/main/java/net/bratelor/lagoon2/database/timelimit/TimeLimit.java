package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import net.bratelor.lagoon2.database.dao.TimeLimitDao;

/**
 * A daily time limit (seconds) on the days it is active, for the applications and categories
 * listed in its child rows.
 */
@DatabaseTable(tableName = "time_limit_table", daoClass = TimeLimitDao.class)
public class TimeLimit {

    @DatabaseField(id = true, columnName = "id")
    private Long id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "enabled", defaultValue = "true")
    private boolean enabled;

    @DatabaseField(columnName = "day_monday")
    private boolean monday;

    @DatabaseField(columnName = "day_tuesday")
    private boolean tuesday;

    @DatabaseField(columnName = "day_wednesday")
    private boolean wednesday;

    @DatabaseField(columnName = "day_thursday")
    private boolean thursday;

    @DatabaseField(columnName = "day_friday")
    private boolean friday;

    @DatabaseField(columnName = "day_saturday")
    private boolean saturday;

    @DatabaseField(columnName = "day_sunday")
    private boolean sunday;

    @DatabaseField(columnName = "time_limit")
    private int timeLimit;

    @ForeignCollectionField
    private ForeignCollection<TimeLimitApplication> applications;

    @ForeignCollectionField
    private ForeignCollection<TimeLimitCategory> categories;

    public TimeLimit() {
    }

    public TimeLimit(Long id, String name, boolean enabled, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday, int timeLimit) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.timeLimit = timeLimit;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "name: " + name + ", " +
                "enabled: " + enabled + ", " +
                "days: " + (monday ? "M" : "-") + (tuesday ? "T" : "-") + (wednesday ? "W" : "-") + (thursday ? "T" : "-")
                + (friday ? "F" : "-") + (saturday ? "S" : "-") + (sunday ? "S" : "-") + ", " +
                "timeLimit: " + timeLimit + "}";
    }

    public Long getId() {
        return id;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public ForeignCollection<TimeLimitApplication> getApplications() {
        return applications;
    }

    public ForeignCollection<TimeLimitCategory> getCategories() {
        return categories;
    }
}
