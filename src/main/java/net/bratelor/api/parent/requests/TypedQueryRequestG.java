/*
 * Query request taking a map and event type; the id list is null.
 */
package net.bratelor.api.parent.requests;

import java.util.Map;

public class TypedQueryRequestG extends QueryRequest {
    public TypedQueryRequestG(Map<String, String> query, EventType eventType) {
        super(query, eventType);
    }
}
