package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadProfileCaptureSessionsRequest extends QueryRequest {
    public LoadProfileCaptureSessionsRequest(Map<String, String> query, EventType eventType) {
        super(query, eventType);
    }
}
