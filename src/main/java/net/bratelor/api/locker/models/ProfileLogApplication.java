/*
 * Holds one application log record as plain public fields that the companion JSON mapper reads and
 * writes directly, and toString lists all six fields for logging.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.Date;

/*
 *
 *	ProfileLogApplication.java
 *
 *  The class represents a single log record from api
 *
 */
public class ProfileLogApplication implements Serializable {

    /**
     * Boxed so that a missing or JSON null id stays null, and the mapper then leaves the id key
     * out when serializing.
     */
    public Long id;

    public Date date;

    public String application;

    /**
     * Stays 0 when the JSON has no duration key, and is always written back, even when 0.
     */
    public int duration;

    public String action;

    /**
     * Travels under the JSON key session_uuid rather than the field's own name.
     */
    public String sessionId;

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
                .append("application: ")
                .append(application)
                .append(", ")
                .append("duration: ")
                .append(duration)
                .append(", ")
                .append("action: ")
                .append(action)
                .append(", ")
                .append("sessionId: ")
                .append(sessionId)
                .append("}");
        return builder.toString();
    }
}
