/*
 * Represents a span of time by two dates, begin and end, either of which stays null when the JSON
 * leaves it out. toString prints them as Interval{begin: ..., end: ...}.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Per-interval date.
 */
public class Interval implements Serializable
{
    /**
     * Beginning of an interval.
     */
    public Date begin;

    /**
     * Ending of an interval.
     */
    public Date end;

    @Override
    public String toString()
    {
        StringBuilder result = new StringBuilder(this.getClass().getSimpleName())
                                    .append("{").append("begin: ").append(begin).append(", ")
                                     .append("end: ").append(end)
                                    .append("}");

        return result.toString();
    }
}
