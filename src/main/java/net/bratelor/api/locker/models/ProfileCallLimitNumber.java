package net.bratelor.api.locker.models;

import java.io.Serializable;

/**
 * Profile call limit number api model
 */
public class ProfileCallLimitNumber implements Serializable
{
    public Long id;
    /**
     * Travels under the JSON key "calllimit" and prints as "callLimit" in toString.
     */
    public Long callLimitId;
    public String number;
    public String label;

    /**
     * Generic toString
     * @return the full string notation of the object
     */
    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("id: ").append(id).append(", ")
                .append("callLimit: ").append(callLimitId).append(", ")
                .append("number: ").append(number).append(", ")
                .append("label: ").append(label)
                .append("}")
                .toString();
    }
}
