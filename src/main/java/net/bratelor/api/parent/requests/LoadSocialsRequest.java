package net.bratelor.api.parent.requests;

import java.util.Map;

/**
 * Passes only the map, so ids are null and the type is EventType.Default.
 */
public class LoadSocialsRequest extends QueryRequest {
    public LoadSocialsRequest(Map<String, String> query) {
        super(query);
    }
}
