/*
 * Holds one URL log record as public fields read and written directly by the companion JSON
 * mapper, and toString prints every field for logging.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.Date;

/*
 *
 *	ProfileLogUrl.java
 *
 *  The class represents a single record from api
 *
 */
public class ProfileLogUrl implements Serializable {

    /**
     * Boxed so that a missing or JSON null id stays null and the id key is left out when
     * serializing.
     */
    public Long id;

    /**
     * Parsed and written by LoganSquare's Date converter; omitted from the JSON when null.
     */
    public Date date;

    public String action;

    /**
     * Like the other strings here, null when the key is missing or its value is a JSON null, an
     * object or an array.
     */
    public String reason;

    public String domain;

    public String url;

    public String title;

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName())
                .append("{")
                .append("id: ")
                .append(id)
                .append(", ")
                .append("date: ")
                .append(date)
                .append(", ")
                .append("action: ")
                .append(action)
                .append(", ")
                .append("reason: ")
                .append(reason)
                .append(", ")
                .append("domain: ")
                .append(domain)
                .append(", ")
                .append("url: ")
                .append(url)
                .append(", ")
                .append("title: ")
                .append(title)
                .append("}");
        return builder.toString();
    }
}
