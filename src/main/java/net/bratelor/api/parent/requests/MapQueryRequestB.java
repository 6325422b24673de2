package net.bratelor.api.parent.requests;

import java.util.Map;

/**
 * Passes only the map, so ids are null and the type is EventType.Default.
 */
public class MapQueryRequestB extends QueryRequest {
    public MapQueryRequestB(Map<String, String> query) {
        super(query);
    }
}
