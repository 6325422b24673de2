package net.bratelor.lagoon2.database.timelimit;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import net.bratelor.lagoon2.database.dao.FileHashDao;

import java.util.Date;

/**
 * Table for holding the chat history of the users from the social application
 */
@DatabaseTable(tableName = "social_chat_table", daoClass = FileHashDao.class)
public class SocialChat2 {
    /**
     * Chat history ID
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private Integer chatId;

    /**
     * MD5 of the message
     */
    @DatabaseField(columnName = "md5", canBeNull = false)
    private String md5;

    /**
     * Domain of the chat
     */
    @DatabaseField(columnName = "domain", canBeNull = false)
    private String domain;

    /**
     * Direction of the message.
     */
    @DatabaseField(columnName = "direction")
    private String direction;

    /**
     * The actual text of the message
     */
    @DatabaseField(columnName = "text")
    private String text;

    /**
     * The partner name of the conversation.
     */
    @DatabaseField(columnName = "partner")
    private String partner;

    /**
     * The conversation of the message
     */
    @DatabaseField(columnName = "conversation")
    private String conversation;

    /**
     * The last update of this chat.
     */
    @DatabaseField(columnName = "last_update", canBeNull = false)
    private Date lastUpdate;

    public SocialChat2() {
    }

    /**
     * Sets the required md5, domain and lastUpdate plus conversation. direction, text and partner
     * stay null until their setters are called; those columns accept null.
     */
    public SocialChat2(String chatMd5, String domain, String conversation, Date lastUpdate) {
        this.md5 = chatMd5;
        this.domain = domain;
        this.conversation = conversation;
        this.lastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(getClass().getSimpleName()).append("{");

        // chatId stays null until ORMLite creates the row and assigns the generated id.
        result.append("id: ").append(chatId).append(", ");
        result.append("md5: ").append(md5).append(", ");
        result.append("domain: ").append(domain).append(", ");
        result.append("direction: ").append(direction).append(", ");
        result.append("text: ").append(text).append(", ");
        result.append("partner: ").append(partner).append(", ");
        result.append("conversation: ").append(conversation).append(", ");
        result.append("lastUpdate: ").append(lastUpdate);

        return result.append("}").toString();
    }

    /**
     * lastUpdate must stay non-null, because its column rejects null when the row is written.
     */
    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }
}
