/*
 * Holds an event type, a string-to-string query map and a list of ids, none of them assigned
 * within this class; toString prints each one, showing a null as the text null.
 */
package net.bratelor.api.locker.payloads;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import net.bratelor.api.model.BaseEntity;

public class SearchQueryPayload extends BaseEntity implements Serializable {

    private EventType eventType;
    private Map<String, String> query;
    private List<Long> ids;

    @Override
    public String toString() {
        return new StringBuilder(getClass().getSimpleName()).append("{")
                .append("id: ").append(getEntityId()).append(", ")
                .append("query: ").append(query).append(", ")
                .append("ids: ").append(ids).append(", ")
                .append("eventType: ").append(eventType).append("}")
                .toString();
    }

    /**
     * Declares a single constant, Default, so a non-null eventType can only be Default.
     */
    public enum EventType {
        Default
    }
}
