/*
 * Serializable version and link pair whose natural ordering compares versions as whole numbers.
 */
package net.bratelor.library.api.locker.models;

import java.io.Serializable;

public class Module implements Serializable, Comparable {
    public String version;
    public String link;

    @Override
    public int compareTo(Object o) {
        // Casts the argument, so comparing against anything other than a Module throws
        // ClassCastException.
        return compareVersion((Module) o);
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName());

        b.append("{");
        b.append("version: ").append(version).append(", ");
        b.append("link: ").append(link);
        b.append("}");

        return b.toString();
    }

    /**
     * Compares numerically, not as text: "10" against "9" gives 1, where a string comparison would
     * give -1. Values such as "1.2", "" or null cannot be read as an int, so "1.2" and "0" compare
     * as equal.
     */
    public int compareVersion(Module m) {
        int a = 0;
        int b = 0;

        try {
            a = Integer.valueOf(version);
        } catch (NumberFormatException e) {
            // a version that fails to parse, or is not parsed yet, counts as 0
            a = 0;
        }
        try {
            b = Integer.valueOf(m.version);
        } catch (NumberFormatException e) {
            b = 0;
        }

        if (a > b)
            return 1;
        else if (a < b)
            return -1;
        else
            return 0;
    }
}
