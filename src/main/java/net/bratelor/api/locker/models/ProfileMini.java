/*
 * Holds a short profile as public fields that the companion JSON mapper reads and writes, with a
 * toString that prints all four fields.
 */
package net.bratelor.api.locker.models;

import java.io.Serializable;

/*
 *
 *	ProfileMini.java
 *
 *  The class represents a mini profile from api
 *
 */

public class ProfileMini implements Serializable {

    public Long id;

    /**
     * A boxed Byte, so it can be null and holds only -128 to 127; the mapper casts the parsed int
     * down to it.
     */
    public Byte batteryLevel;

    /**
     * Travels under the JSON key os_version.
     */
    public String osVersion;

    /**
     * Travels under the JSON key app_version.
     */
    public String appVersion;

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder(this.getClass().getSimpleName())
                .append("{")
                .append("id: ")
                .append(id)
                .append(", ")
                .append("batteryLevel: ")
                .append(batteryLevel)
                .append(", ")
                .append("osVersion: ")
                .append(osVersion)
                .append(", ")
                .append("appVersion: ")
                .append(appVersion)
                .append("}");
        return builder.toString();
    }
}
