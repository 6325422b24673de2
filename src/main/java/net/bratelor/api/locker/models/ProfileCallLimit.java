/*
 * Holds one call limit: a nullable id, the list of numbers it applies to, an integer mode and an
 * enabled flag, with mode and enabled at 0 and false when not set. toString prints the numbers
 * list through each element's own toString.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;
import java.util.List;

/**
 * Profile call limit api model
 */
public class ProfileCallLimit implements Serializable
{
    public Long id;
    public List<ProfileCallLimitNumber> numbers;
    public int mode;
    public boolean enabled;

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
                .append("isEnabled: ").append(enabled).append(", ")
                .append("numbers: ").append(numbers).append(", ")
                .append("mode: ").append(mode)
                .append("}")
                .toString();
    }
}
