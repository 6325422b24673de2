package net.bratelor.library.api.parent.events;

import java.util.Map;

/**
 * Filtered map parameters request
 */
public class FilteredMapRequest extends EventQuery
{
    /**
     * Creates a new query
     * @param query
     * @param filter
     */
    public FilteredMapRequest(Map<String, String> query, EventQuery.EventType filter)
    {
        // The filter becomes EventQuery's event type; the map is passed unchanged.
        super(query, filter);
    }
}
