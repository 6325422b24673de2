/*
 * Serializable subset of a Profile's fields (id, active application, OS version and app version)
 * carried as a small update object, with a toString listing all four.
 */
package net.bratelor.library.api.locker.models;

import java.io.Serializable;

public class ProfileActiveApplicationUpdate implements Serializable {
    public Long id;

    public String activeApplication;

    public String osVersion;

    public String appVersion;

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(getClass().getSimpleName());

        b.append("{");
        b.append("id: ").append(id).append(", ");
        b.append("activeApplication: ").append(activeApplication).append(", ");
        b.append("osVersion: ").append(osVersion).append(", ");
        b.append("appVersion: ").append(appVersion);
        b.append("}");

        return b.toString();
    }
}
