/*
 * Serializable call-limit setting for a profile: an optional id, an enabled flag, an int mode and
 * a list of ProfileCallLimitNumber entries, with a toString that includes the list's own string
 * form.
 */
package net.bratelor.library.api.locker.models;

import java.io.Serializable;
import java.util.List;

public class ProfileCallLimit implements Serializable {

    public Long id;

    public boolean enabled;

    public int mode;

    public List<ProfileCallLimitNumber> numbers;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName());

        b.append("{");
        b.append("id: ").append(id).append(", ");
        b.append("isEnabled: ").append(enabled).append(", ");
        b.append("numbers: ").append(numbers).append(", ");
        b.append("mode: ").append(mode);
        b.append("}");

        return b.toString();
    }
}
