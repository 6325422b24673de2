/*
 * Generic holder for a list of results plus an event type, with a toString that prints both.
 */
package net.bratelor.api.locker.wrappers;

import java.io.Serializable;
import java.util.List;

import net.bratelor.api.locker.payloads.SearchQueryPayload;

public class ResultsWrapper<T> implements Serializable {
    public List<T> results;

    /**
     * Being transient, this is dropped by Java serialization, and after deserialization it is null
     * because field initializers do not run for the Serializable class.
     */
    public transient SearchQueryPayload.EventType eventType = SearchQueryPayload.EventType.Default;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("{");
        sb.append("results: ").append(results).append(", ");
        sb.append("eventType: ").append(eventType);
        sb.append("}");
        return sb.toString();
    }
}
