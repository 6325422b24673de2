package net.bratelor.library.api.parent.events;

import java.util.Map;

/**
 * Map results query
 */
public class MapQueryRequest extends EventQuery
{
    /**
     * Creates a new query
     *
     * @param query
     */
    public MapQueryRequest(Map<String, String> query)
    {
        // Forwards the map to EventQuery unchanged, with no event type.
        super(query);
    }
}
