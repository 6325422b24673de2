/*
 * Maps one stored notification to the "notifications" table through ORMLite, with NotificationDao
 * as its DAO. The dao finds, filters and deletes rows by rule, profile, app, type and update time.
 * The id is generated by the database on create, since the full constructor leaves it null.
 */
package net.bratelor.parent.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import net.bratelor.parent.database.dao.NotificationDao;

/**
 * Notification model
 */
@DatabaseTable(daoClass = NotificationDao.class, tableName = "notifications")
public class Notification2 {

    //region Data

    @DatabaseField(columnName = "_id", generatedId = true)
    private Long id;

    @DatabaseField(columnName = "rule_id")
    private Long ruleId;

    /**
     * Required; every profile query, the raw cursor and deleteByProfileId filter on this column.
     */
    @DatabaseField(canBeNull = false, columnName = "profile_id")
    private Long profileId;

    @DatabaseField(columnName = "app_id")
    private Long appId;

    /**
     * Required; AppModeReceiver matches it against RuleType.APP_MODE.name(), the text "APP_MODE",
     * not the "appmode" string RuleTypeParser reads.
     */
    @DatabaseField(canBeNull = false, columnName = "type")
    private String type;

    @DatabaseField(columnName = "message")
    private String message;

    /**
     * DATE_LONG stores epoch milliseconds in a long column, so the ge/lt filters and the DESC sort
     * compare numbers: 1000 sorts before 2000.
     */
    @DatabaseField(canBeNull = false, columnName = "last_update", dataType = DataType.DATE_LONG)
    private Date lastUpdate;

    //endregion

    //region Constructor

    /**
     * Constructor
     */
    @SuppressWarnings("unused")
    public Notification2() {
    }

    /**
     * Constructor
     */
    public Notification2(Long ruleId, Long profileId, Long appId, String type, String message, Date lastUpdate) {
        // The id stays null here; ORMLite fills it when the row is created.
        this.ruleId = ruleId;
        this.profileId = profileId;
        this.appId = appId;
        this.type = type;
        this.message = message;
        this.lastUpdate = lastUpdate;
    }

    //endregion

    //region Diagnostics

    /**
     * To string
     */
    @Override
    public String toString() {
        // build the string buffer
        final StringBuilder text = new StringBuilder(this.getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("ruleId: ").append(ruleId).append(", ")
				.append("profileId: ").append(profileId).append(", ")
				.append("appId: ").append(appId).append(", ")
				.append("type: ").append(type).append(", ")
				.append("message: ").append(message).append(", ")
				.append("lastUpdate: ").append(lastUpdate)
                .append("}");

        // return the text
        return text.toString();
    }

    //endregion

    //region Properties

    public void setProfileId(Long value) {
        profileId = value;
    }

    public void setAppId(Long value) {
        appId = value;
    }

    public void setMessage(String value) {
        message = value;
    }

    public void setLastUpdate(Date value) {
        lastUpdate = value;
    }

    //endregion
}
