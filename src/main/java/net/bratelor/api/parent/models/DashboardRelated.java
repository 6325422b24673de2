/*
 * Holds three related lists for a dashboard as public fields that its JSON mapper fills. Each list
 * is null when its key was absent or was not a JSON array.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

public class DashboardRelated implements Serializable {
    public List<Profile> profiles;

    public List<Domain> domains;

    public List<Application> applications;

    @Override
    public String toString(){
        // Lists print through their own toString, and an unset list shows as "null".
        StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        sb.append("{");
        sb.append("profiles: ").append(profiles).append(", ");
        sb.append("domains: ").append(domains).append(", ");
        sb.append("applications: ").append(applications);
        sb.append("}");
        return sb.toString();
    }
}
