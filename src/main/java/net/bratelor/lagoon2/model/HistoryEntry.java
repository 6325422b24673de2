package net.bratelor.lagoon2.model;

import java.util.Date;

/**
 * One message of the status chat: who wrote it, when, and its text.
 */
public class HistoryEntry {

    /**
     * When the message was written.
     */
    public Date date;

    /**
     * Empty for messages the app writes to the child.
     */
    public String direction;

    /**
     * The name shown as the message's author.
     */
    public String partner;

    /**
     * The message.
     */
    public String text;
}
