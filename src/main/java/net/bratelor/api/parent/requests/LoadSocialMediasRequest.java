package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadSocialMediasRequest extends QueryRequest {
    /**
     * Forwards the map and the EventType to QueryRequest unchanged.
     */
    public LoadSocialMediasRequest(Map<String, String> map, EventType eventType) {
        super(map, eventType);
    }
}
