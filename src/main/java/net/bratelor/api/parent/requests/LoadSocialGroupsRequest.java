package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadSocialGroupsRequest extends QueryRequest {
    /**
     * Forwards the map and the EventType to QueryRequest unchanged.
     */
    public LoadSocialGroupsRequest(Map<String, String> map, EventType eventType) {
        super(map, eventType);
    }
}
