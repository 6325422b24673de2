/*
 * Holds one list response: a count, next and previous strings, the results list and an event type.
 * The class is Serializable, but eventType is transient, so after Java deserialization it is null,
 * not Default.
 */
package net.bratelor.library.api.parent.wrappers;

import java.io.Serializable;
import java.util.List;

import net.bratelor.library.api.parent.events.ParentEvents;

public class GenericWrapper<T> implements Serializable {

    public int count;

    public String next;

    public String previous;

    public List<T> results;

    public transient ParentEvents.EventType eventType = ParentEvents.EventType.Default;

    /**
     * Prints all five fields; unset references show as null.
     */
    @Override
    public String toString() {
        // build and return the model as a string
        return new StringBuilder(getClass().getSimpleName())
                .append("{")
                .append("count: ").append(count).append(", ")
                .append("next: ").append(next).append(", ")
                .append("previous: ").append(previous).append(", ")
                .append("results: ").append(results).append(", ")
                .append("eventType: ").append(eventType).append("}")
                .toString();
    }
}
