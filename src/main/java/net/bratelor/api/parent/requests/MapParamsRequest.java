/*
 * Forwards a string-to-string map unchanged to QueryRequest's one-argument constructor.
 */
package net.bratelor.api.parent.requests;

import java.util.Map;

public class MapParamsRequest extends QueryRequest {
    public MapParamsRequest(Map<String, String> map) {
        super(map);
    }
}
