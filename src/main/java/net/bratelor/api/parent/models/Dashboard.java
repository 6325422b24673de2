/*
 * Carries the lists of summary, URL, geo, call, SMS and application entries plus an Interval that
 * together form one dashboard, filled by Dashboard$$JsonObjectMapper. Each instance is also tagged
 * with the Dashboard event type from QueryRequest.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.List;

import net.bratelor.api.parent.requests.QueryRequest;

public class Dashboard implements Serializable
{
    public List<DashboardSummary> summaries;

    public List<GenericProfileUrl> urls;

    public List<ProfileGeo> geos;

    public List<ProfileCall> calls;

    public List<ProfileSms> sms;

    public List<ProfileApplication> applications;

    public Interval        interval;

    /**
     * The JSON mapper neither reads nor writes this field, and transient keeps it out of Java
     * serialization. The initialiser sets it on construction, but Java deserialization does not
     * rerun field initialisers, so a deserialized copy has it null.
     */
    public transient QueryRequest.EventType kind = QueryRequest.EventType.Dashboard;

    public Dashboard()
    {
    }

    @Override
    public String toString()
    {
        return new StringBuilder(getClass().getSimpleName()).append("{")
            .append("summaries").append(": ").append(this.summaries).append(", ")
            .append("urls").append(": ").append(this.urls).append(", ")
            .append("geos").append(": ").append(this.geos).append(", ")
            .append("calls").append(": ").append(this.calls).append(", ")
            .append("sms").append(": ").append(this.sms).append(", ")
            .append("applications").append(": ").append(this.applications).append(", ")
            .append("interval").append(": ").append(this.interval).append("}")
            .toString();
    }
}
