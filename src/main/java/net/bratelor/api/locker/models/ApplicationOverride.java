/*
 * Holds one override record (an id, three dates, an application string and an action code) that
 * its JSON mapper reads and writes.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Application Override
 */
public class ApplicationOverride implements Serializable
{

    public Long id;

    public Date creationDate;

    public Date beginDate;

    public Date endDate;

    public String application;

    /**
     * Matched against "P" by isPending.
     */
    public String action;

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("creationDate: ").append(creationDate).append(", ")
                .append("beginDate: ").append(beginDate).append(", ")
                .append("endDate: ").append(endDate).append(", ")
                .append("application: ").append(application).append(", ")
                .append("action: ").append(action)
                .append("}")
                .toString()
            ;
    }

    /**
     * Checks the action code
     *
     * @return true if the action is "P" (case-insensitive)
     */
    public boolean isPending()
    {
        // A null action gives false because the null check short-circuits; "p" and "P" both give
        // true, while "PX" gives false.
        return action != null && action.equalsIgnoreCase("P");
    }

}
