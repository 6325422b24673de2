package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Empty request with params
 */
public class DefaultRequest extends BaseEvent
{
    /**
     * Creates a new request
     */
    public DefaultRequest()
    {
        // Id 0 here, so DefaultRequest() behaves like DefaultRequest(0L).
        super(0L);
    }

    /**
     * Creates a new request
     *
     * @param id Id
     */
    public DefaultRequest(long id)
    {
        super(id);
    }
}
