package net.bratelor.library.api.parent.events;

import java.util.Map;

/**
 * Map results query
 */
public class MapParamsRequest extends EventQuery
{
    /**
     * Creates a new query
     * @param params
     */
    public MapParamsRequest(Map<String, String> params)
    {
        // The map is passed to EventQuery as given; no copy or null check is made here.
        super(params);
    }
}
