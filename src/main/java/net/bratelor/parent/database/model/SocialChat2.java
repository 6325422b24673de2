/*
 * Maps a stored social chat conversation to the "social_chats" table through ORMLite, with
 * SocialChatDao as its DAO. SocialChatDao looks a row up by profile_id and md5 together, so that
 * pair serves as the row's key. Every column but the generated id is required. After construction,
 * only the update time can be read or changed.
 */
package net.bratelor.parent.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

import net.bratelor.parent.database.dao.SocialChatDao;

/**
 * Social chat model
 */
@DatabaseTable(daoClass = SocialChatDao.class, tableName = "social_chats")
public class SocialChat2 {

    //region Data

    @DatabaseField(columnName = "id", generatedId = true)
    private Long id;

    /**
     * Required; findByProfileAndMd5 returns only the first row matching this and profile_id, so
     * rows sharing one pair are not told apart.
     */
    @DatabaseField(canBeNull = false, columnName = "md5")
    private String md5;

    @DatabaseField(canBeNull = false, columnName = "profile_id")
    private Long profileId;

    @DatabaseField(canBeNull = false, columnName = "domain_id")
    private Long domainId;

    @DatabaseField(canBeNull = false, columnName = "conversation")
    private String conversation;

    /**
     * No dataType is set, so ORMLite's default Date persister applies, unlike the DATE_LONG used
     * in Notification2.
     */
    @DatabaseField(canBeNull = false, columnName = "last_update")
    private Date lastUpdate;

    //endregion

    //region Constructor

    /**
     * Constructor
     */
    @SuppressWarnings("unused")
    public SocialChat2() {
    }

    /**
     * Constructor
     */
    public SocialChat2(String md5, Long profileId, Long domainId, String conversation, Date lastUpdate) {
        // The id is left null for the database to assign on create.
        this.md5 = md5;
        this.profileId = profileId;
        this.domainId = domainId;
        this.conversation = conversation;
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
                .append("md5: ").append(md5).append(", ")
                .append("profileId: ").append(profileId).append(", ")
                .append("domainId: ").append(domainId).append(", ")
                .append("conversation: ").append(conversation).append(", ")
                .append("lastUpdate: ").append(lastUpdate)
                .append("}");

        // return the text
        return text.toString();
    }

    //endregion

    //region Properties

    public Date getLastUpdate() {
        // Returns the field's own Date, so changing the returned object changes this chat.
        return lastUpdate;
    }

    public void setLastUpdate(Date value) {
        lastUpdate = value;
    }

    //endregion
}
