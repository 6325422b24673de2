package net.bratelor.library.api.parent.events;

import java.util.Map;

/**
 * Paged map parameters request
 */
public class PagedMapRequest extends EventQuery
{
    /**
     * Creates a new query
     *
     * @param query
     * @param eventType
     */
    public PagedMapRequest(Map<String, String> query, EventQuery.EventType eventType)
    {
        // Forwards both the map and the event type to EventQuery unchanged.
        super(query, eventType);
    }
}
