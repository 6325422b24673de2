package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadProfileGeoTrackLocationsRequest extends QueryRequest {
    public LoadProfileGeoTrackLocationsRequest(Map<String, String> query) {
        super(query);
    }
}
