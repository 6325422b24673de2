/*
 * Query request from a map and id list; event type always Default.
 */
package net.bratelor.api.parent.requests;

import java.util.List;
import java.util.Map;

public class IdsQueryRequest extends QueryRequest {
    public IdsQueryRequest(Map<String, String> query, List<Long> ids) {
        super(query, ids);
    }
}
