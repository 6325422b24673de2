package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadProfileCaptureEventsRequest extends QueryRequest {
    public LoadProfileCaptureEventsRequest(Map<String, String> query, EventType eventType) {
        super(query, eventType);
    }
}
