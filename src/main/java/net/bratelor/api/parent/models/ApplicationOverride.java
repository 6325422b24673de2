/*
 * Holds one application override: its own id, creation, begin and end dates, the application,
 * profile and account it refers to, an action string and a duration. The JSON mapper sets and
 * reads these public fields directly, and toString renders them for logging. The references are
 * boxed Longs, so a missing value stays null.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

public class ApplicationOverride implements Serializable
{
    public Long          id;

    public Date          creationDate;

    public Date          beginDate;

    public Date          endDate;

    public Long          application;

    public String        action;

    /**
     * Primitive, so a missing duration cannot be told apart from zero.
     */
    public int           duration;

    public Long          profile;

    public Long          account;

    public ApplicationOverride()
    {
    }

    @Override
    public String toString()
    {
        // Prints every field as name: value; StringBuilder.append turns a null field into the text
        // null.
        return new StringBuilder(getClass().getSimpleName()).append("{")
            .append("id").append(": ").append(this.id).append(", ")
            .append("creationDate").append(": ").append(this.creationDate).append(", ")
            .append("beginDate").append(": ").append(this.beginDate).append(", ")
            .append("endDate").append(": ").append(this.endDate).append(", ")
            .append("application").append(": ").append(this.application).append(", ")
            .append("action").append(": ").append(this.action).append(", ")
            .append("duration").append(": ").append(this.duration).append(", ")
            .append("profile").append(": ").append(this.profile).append(", ")
            .append("account").append(": ").append(this.account).append("}")
            .toString();
    }
}
