/*
 * Map-only query request; the id list stays null, event type Default.
 */
package net.bratelor.api.parent.requests;

import java.util.Map;

public class MapQueryRequestG extends QueryRequest {
    public MapQueryRequestG(Map<String, String> query) {
        super(query);
    }
}
