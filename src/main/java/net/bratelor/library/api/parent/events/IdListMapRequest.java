package net.bratelor.library.api.parent.events;

import java.util.List;
import java.util.Map;

/**
 * Id list map parameters request
 */
public class IdListMapRequest extends EventQuery
{
    /**
     * Creates a new query
     * @param query
     * @param ids
     * @param type
     */
    public IdListMapRequest(Map<String, String> query, List<Long> ids, EventQuery.EventType type)
    {
        // Map, id list and type go to EventQuery as given; the list is not copied here.
        super(query, ids, type);
    }
}
