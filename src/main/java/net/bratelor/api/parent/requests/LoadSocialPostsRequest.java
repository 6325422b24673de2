package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadSocialPostsRequest extends QueryRequest {
    /**
     * Forwards the map and the EventType to QueryRequest unchanged.
     */
    public LoadSocialPostsRequest(Map<String, String> map, EventType eventType) {
        super(map, eventType);
    }
}
