package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.api.util.ApiUtils;
import net.bratelor.lagoon2.database.dao.ProfileDao;
import net.bratelor.library.utils.helpers.FormatUtils;

import java.sql.Time;
import java.util.Calendar;

/**
 * Table for holding the schedules
 */
@DatabaseTable(tableName = "schedule_table", daoClass = ProfileDao.class)
public class Schedule {
    /**
     * Schedule id
     */
    @DatabaseField(id = true, columnName = "id")
    private Long id;

    /**
     * Schedule name
     */
    @DatabaseField(columnName = "name")
    private String name;

    /**
     * Schedule is enabled by default
     */
    @DatabaseField(columnName = "enabled", defaultValue = "true")
    private boolean enabled;

    /**
     * If the phone calls are disabled at this
     * schedule
     */
    @DatabaseField(columnName = "calls_disabled")
    private boolean callsDisabled;

    /**
     * Block all
     */
    @DatabaseField(columnName = "block_all")
    private boolean blockAll;

    /**
     * Applies to Mondays
     */
    @DatabaseField(columnName = "day_monday")
    private boolean monday;

    /**
     * Applies to Tuesdays
     */
    @DatabaseField(columnName = "day_tuesday")
    private boolean tuesday;

    /**
     * Applies to Wednesdays;
     */
    @DatabaseField(columnName = "day_wednesday")
    private boolean wednesday;

    /**
     * Applies to Thursdays
     */
    @DatabaseField(columnName = "day_thursday")
    private boolean thursday;

    /**
     * Applies to Fridays
     */
    @DatabaseField(columnName = "day_friday")
    private boolean friday;

    /**
     * Applies to Saturday
     */
    @DatabaseField(columnName = "day_saturday")
    private boolean saturday;

    /**
     * Applies to Sunday
     */
    @DatabaseField(columnName = "day_sunday")
    private boolean sunday;

    /**
     * Beginning time
     */
    @DatabaseField(columnName = "begin_time")
    private long beginTime;

    /**
     * Ending time
     */
    @DatabaseField(columnName = "end_time")
    private long endTime;

    /**
     * List of {@link ScheduleApplication}s associated with this schedule.
     */
    @ForeignCollectionField
    private ForeignCollection<ScheduleApplication> applications;

    /**
     * List of {@link ScheduleCategory}s associated with this schedule.
     */
    @ForeignCollectionField
    private ForeignCollection<ScheduleCategory> categories;

    /**
     * ORMLite uses this constructor when loading rows and then fills the collections from the
     * child tables.
     */
    public Schedule() {
    }

    /**
     * Constructor
     */
    public Schedule(Long id, String name, boolean enabled, boolean callsDisabled, boolean blockAll, boolean monday, boolean tuesday, boolean wednesday, boolean thursday, boolean friday, boolean saturday, boolean sunday, Time beginTime, Time endTime) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
        this.callsDisabled = callsDisabled;
        this.blockAll = blockAll;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        // Times are stored as milliseconds from Time.getTime(). A null begin or end falls back to
        // ApiUtils.startOfDay or ApiUtils.endOfDay, so neither field is left at 0 by this
        // constructor.
        this.beginTime = beginTime != null ? beginTime.getTime() : ApiUtils.startOfDay.getTime();
        this.endTime = endTime != null ? endTime.getTime() : ApiUtils.endOfDay.getTime();
    }

    @Override
    public String toString() {
        // These locals hold formatted text and hide the long fields, which are reached through
        // this.
        final String beginTime = FormatUtils.formatTimeWith24h(new Time(this.beginTime), true);
        final String endTime = FormatUtils.formatTimeWith24h(new Time(this.endTime), true);
        StringBuilder result = new StringBuilder();
        StringBuilder applications = new StringBuilder("[");
        // hasItems turns true once an item has been written, so a separator goes before every
        // later item: ids 3 and 7 give "[3, 7]", and no items give "[]".
        boolean hasItems = false;

        // The collections are null on schedules not loaded through a DAO, and then print as "[]".
        if (this.applications != null) {
            for (ScheduleApplication application : this.applications) {
                if (hasItems) {
                    applications.append(", ");
                }
                applications.append(application.getApplicationId());
                hasItems = true;
            }
        }

        applications.append("]");

        // reset flags
        hasItems = false;

        StringBuilder categories = new StringBuilder("[");

        if (this.categories != null) {
            for (ScheduleCategory category : this.categories) {
                if (hasItems) {
                    categories.append(", ");
                }
                categories.append(category.getCategoryId());
                hasItems = true;
            }
        }

        categories.append("]");

        result.append(getClass().getSimpleName()).append("{");

        result.append("id: ").append(id).append(", ");
        result.append("name: ").append(name).append(", ");
        result.append("enabled: ").append(enabled).append(", ");
        result.append("callsDisabled: ").append(callsDisabled).append(", ");
        result.append("blockAll: ").append(blockAll).append(", ");
        result.append("monday: ").append(monday).append(", ");
        result.append("tuesday: ").append(tuesday).append(", ");
        result.append("wednesday: ").append(wednesday).append(", ");
        result.append("thursday: ").append(thursday).append(", ");
        result.append("friday: ").append(friday).append(", ");
        result.append("saturday: ").append(saturday).append(", ");
        result.append("sunday: ").append(sunday).append(", ");
        // Each time prints as formatted text, then "/", then the raw milliseconds.
        result.append("beginTime: ").append(beginTime + "/" + this.beginTime).append(", ");
        result.append("endTime: ").append(endTime + "/" + this.endTime).append(", ");
        result.append("applications: ").append(applications).append(", ");
        result.append("categories: ").append(categories);

        return result.append("}").toString();
    }

    public Long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isMonday() {
        return monday;
    }

    public boolean isTuesday() {
        return tuesday;
    }

    public boolean isWednesday() {
        return wednesday;
    }

    public boolean isThursday() {
        return thursday;
    }

    public boolean isFriday() {
        return friday;
    }

    public boolean isSaturday() {
        return saturday;
    }

    public boolean isSunday() {
        return sunday;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public ForeignCollection<ScheduleApplication> getApplications() {
        return applications;
    }

    public ForeignCollection<ScheduleCategory> getCategories() {
        return categories;
    }

    /**
     * The schedule applies to the current day of the week
     */
    public boolean isActiveToday() {
        // Only the flag of the current weekday counts.
        boolean active = false;
        // Calendar.getInstance uses the default time zone, so "today" follows the device clock.
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, and every value has a case below.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        switch (day) {
            case Calendar.MONDAY:
                if (monday)
                    active = true;
                break;

            case Calendar.TUESDAY:
                if (tuesday)
                    active = true;
                break;

            case Calendar.WEDNESDAY:
                if (wednesday)
                    active = true;
                break;

            case Calendar.THURSDAY:
                if (thursday)
                    active = true;
                break;

            case Calendar.FRIDAY:
                if (friday)
                    active = true;
                break;

            case Calendar.SATURDAY:
                if (saturday)
                    active = true;
                break;

            case Calendar.SUNDAY:
                if (sunday)
                    active = true;
                break;
        }

        return active;
    }

    /**
     * The schedule is active yesterday.
     */
    public boolean isActiveYesterday() {
        // Reads the flag of the previous weekday and wraps around the week. On Monday it returns
        // the sunday flag, and on Tuesday the monday flag.
        boolean active = false;
        // Uses the default time zone, like isActiveToday.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        switch (day) {
            case Calendar.MONDAY:
                if (sunday)
                    active = true;
                break;

            case Calendar.TUESDAY:
                if (monday)
                    active = true;
                break;

            case Calendar.WEDNESDAY:
                if (tuesday)
                    active = true;
                break;

            case Calendar.THURSDAY:
                if (wednesday)
                    active = true;
                break;

            case Calendar.FRIDAY:
                if (thursday)
                    active = true;
                break;

            case Calendar.SATURDAY:
                if (friday)
                    active = true;
                break;

            case Calendar.SUNDAY:
                if (saturday)
                    active = true;
                break;
        }

        return active;
    }
}
