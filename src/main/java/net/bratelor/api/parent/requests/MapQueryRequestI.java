/*
 * Query request built from a map only; ids null, type Default.
 */
package net.bratelor.api.parent.requests;

import java.util.Map;

public class MapQueryRequestI extends QueryRequest {
    public MapQueryRequestI(Map<String, String> query) {
        super(query);
    }
}
