/*
 * Serializable record of one chat message: id, date, domain, direction, text, partner and
 * conversation. The six-argument constructor sets every field except id, which stays null until
 * assigned or parsed. toString shows only whether text and partner are non-empty, printing true or
 * false instead of their contents.
 */
package net.bratelor.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class SocialChat implements Serializable
{
    public Long id;
    public Date date;
    public String domain;
    public String direction;
    public String text;
    public String partner;
    public String conversation;

    /**
     * Needed by the JSON mapper, which creates an empty instance before filling its fields.
     */
    public SocialChat()
    {

    }

    public SocialChat(Date date, String domain, String direction, String text, String partner, String conversation)
    {
        this.date = date;
        this.domain = domain;
        this.direction = direction;
        this.text = text;
        this.partner = partner;
        this.conversation = conversation;
    }


    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "date: " + date + ", " +
                "domain: " + domain + ", " +
                "direction: " + direction + ", " +
                "text: " + !TextUtils.isEmpty(text) + ", " +
                "partner: " + !TextUtils.isEmpty(partner) + ", " +
                "conversation: " + conversation +
                "}";
    }
}
