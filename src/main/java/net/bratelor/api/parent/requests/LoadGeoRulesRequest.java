package net.bratelor.api.parent.requests;

import java.util.Map;

/**
 * Passes only the map, so ids are null and the type is EventType.Default.
 */
public class LoadGeoRulesRequest extends QueryRequest {
    public LoadGeoRulesRequest(Map<String, String> query) {
        super(query);
    }
}
