package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadProfileGeoTracksRequest extends QueryRequest {
    public LoadProfileGeoTracksRequest(Map<String, String> query) {
        super(query);
    }
}
