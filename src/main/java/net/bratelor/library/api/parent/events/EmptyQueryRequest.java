package net.bratelor.library.api.parent.events;

/**
 * Empty events filter request
 */
public class EmptyQueryRequest extends EventQuery
{
    /**
     * Creates a new query request
     */
    protected EmptyQueryRequest()
    {
        // Protected constructor; the query map handed to EventQuery is always null.
        super(null);
    }
}
