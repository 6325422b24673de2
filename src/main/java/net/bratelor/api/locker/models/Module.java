package net.bratelor.api.locker.models;

import java.io.Serializable;

/**
 * Locker Module
 */
public class Module implements Serializable, Comparable
{

    public String version;

    public String link;

    @Override
    public int compareTo(Object compared)
    {
        // compare
        return compareByVersion((Module) compared);
    }

    @Override
    public String toString()
    {
        return
            new StringBuilder(
                this.getClass().getSimpleName())
                .append("{")
                .append("version: ").append(version).append(", ")
                .append("link: ").append(link)
                .append("}")
                .toString()
            ;
    }

    /**
     * Compare by version
     *
     * @param compared - object to compare with
     * @return -1: less, 0: equal, 1: more
     */
    public int compareByVersion(Module compared)
    {
        // Versions compare as whole integers, so "10" ranks above "9" even though it sorts lower
        // as a string.
        int version0 = 0;
        int version1 = 0;

        // parse string
        try {
            // A null or unparsable version counts as 0, so "5" against "abc" compares 5 with 0
            // whichever side it is on.
            version0 = Integer.valueOf(this.version);
        } catch (NumberFormatException e) {
            // an unparsable version leaves its value at 0
        }
        try {
            version1 = Integer.valueOf(compared.version);
        } catch (NumberFormatException e) {
            // an unparsable version leaves its value at 0
        }

        // compare
        if (version0 > version1)
            return 1;
        else if (version0 < version1)
            return -1;
        else
            return 0;
    }

}
