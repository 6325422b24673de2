package net.bratelor.library.api.parent.events;

/**
 * Empty map parameters request
 */
public class EmptyMapRequest extends EventQuery
{
    /**
     * Constructor
     */
    protected EmptyMapRequest()
    {
        // Protected, so only subclasses or this package create it; the map is always null.
        super(null);
    }
}
