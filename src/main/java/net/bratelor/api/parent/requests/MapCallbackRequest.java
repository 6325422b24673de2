package net.bratelor.api.parent.requests;

import java.util.Map;

public class MapCallbackRequest extends QueryRequest {
    /**
     * Forwards the map and the EventType to QueryRequest unchanged.
     */
    public MapCallbackRequest(Map<String, String> map, EventType eventType) {
        super(map, eventType);
    }
}
