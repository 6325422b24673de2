/*
 * Map plus event type query request; the ids list stays null.
 */
package net.bratelor.api.parent.requests;

import java.util.Map;

public class TypedQueryRequestH extends QueryRequest {
    public TypedQueryRequestH(Map<String, String> query, EventType eventType) {
        super(query, eventType);
    }
}
