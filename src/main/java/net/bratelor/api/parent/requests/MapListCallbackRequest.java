/*
 * Forwards a string map, a list of Longs and an EventType unchanged to QueryRequest's
 * three-argument constructor.
 */
package net.bratelor.api.parent.requests;

import java.util.List;
import java.util.Map;

public class MapListCallbackRequest extends QueryRequest {
    public MapListCallbackRequest(Map<String, String> map, List<Long> list, EventType eventType) {
        super(map, list, eventType);
    }
}
