package net.bratelor.api.parent.requests;

import java.util.Map;

public class LoadDashboardRequest extends QueryRequest {
    public LoadDashboardRequest(Map<String, String> query, EventType eventType) {
        super(query, eventType);
    }
}
