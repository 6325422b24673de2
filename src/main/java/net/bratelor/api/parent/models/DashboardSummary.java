/*
 * Per-profile summary counters held in public fields that the JSON mapper sets from snake_case
 * keys. The int fields default to 0 when a key is missing. profile is a boxed Long, so a missing
 * or JSON-null id stays null.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;

public class DashboardSummary implements Serializable {
    /**
     * Null when the JSON had no profile key or had a null value for it.
     */
    public Long profile;

    public int domainsBlocked;

    public int domainsVisited;

    public int callsUnknown;

    public int smsUnknown;

    public int applicationsTime;

    public int screenTime;

    public int pickupsCount;

    public int socialPosts;

    public int socialChats;

    public int socialMedias;

    public int screenSessions;

    @Override
    public String toString(){
        // Prints every field in declaration order, and an unset profile shows as "null".
        final StringBuilder sb = new StringBuilder(this.getClass().getSimpleName());
        sb.append("{");
        sb.append("profile: ").append(profile).append(", ");
        sb.append("domainsBlocked: ").append(domainsBlocked).append(", ");
        sb.append("domainsVisited: ").append(domainsVisited).append(", ");
        sb.append("callsUnknown: ").append(callsUnknown).append(", ");
        sb.append("smsUnknown: ").append(smsUnknown).append(", ");
        sb.append("applicationsTime: ").append(applicationsTime).append(", ");
        sb.append("screenTime: ").append(screenTime).append(", ");
        sb.append("pickupsCount: ").append(pickupsCount).append(", ");
        sb.append("socialPosts: ").append(socialPosts).append(", ");
        sb.append("socialChats: ").append(socialChats).append(", ");
        sb.append("socialMedias: ").append(socialMedias).append(", ");
        sb.append("screenSessions: ").append(screenSessions).append("}");
        return sb.toString();
    }
}
