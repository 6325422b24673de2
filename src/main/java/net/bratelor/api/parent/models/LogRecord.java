package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Model class for a log record.
 */
public class LogRecord implements Serializable
{
    /**
     * Log record ID.
     */
    public Long id;

    /**
     * Application version.
     */
    public String appVersion;

    /**
     * Code module.
     */
    public String module;

    /**
     * A date when an incident happened.
     */
    public Date date;

    /**
     * Message describing an incident.
     */
    public String message;

    /**
     * Prints every field, nulls included. The date is printed through Date.toString in the JVM
     * default time zone, not in the server's date format. The full message text is included.
     */
    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(this.getClass().getSimpleName())
                                    .append("{").append("id: ").append(id).append(", ")
                                                .append("appVersion: ").append(appVersion).append(", ")
                                                .append("module: ").append(module).append(", ")
                                                .append("date: ").append(date).append(", ")
                                                .append("message: ").append(message)
                                    .append("}");

        return result.toString();
    }
}
