/*
 * Map-only query request; the id list stays null, event type Default.
 */
package net.bratelor.api.parent.requests;

import java.util.Map;

public class MapQueryRequestJ extends QueryRequest {
    public MapQueryRequestJ(Map<String, String> query) {
        super(query);
    }
}
