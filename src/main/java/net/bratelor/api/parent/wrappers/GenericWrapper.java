/*
 * Holds one page of results of type T with a count and the strings next and previous, plus an
 * event type the JSON mappers leave at Default.
 */
package net.bratelor.api.parent.wrappers;

import java.io.Serializable;
import java.util.List;

import net.bratelor.api.parent.requests.QueryRequest;

public class GenericWrapper<T> implements Serializable
{
    public int count;
    public String next;
    public String previous;
    public List<T> results;

    /**
     * Being transient, it is dropped by Java serialization, and a deserialized copy holds null
     * here because field initializers do not run then.
     */
    public transient QueryRequest.EventType eventType = QueryRequest.EventType.Default;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "count: " + count + ", " +
                "next: " + next + ", " +
                "previous: " + previous + ", " +
                "results: " + results + ", " +
                "eventType: " + eventType + "}";
    }
}
