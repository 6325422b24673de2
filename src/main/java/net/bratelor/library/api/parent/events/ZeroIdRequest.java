package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Empty request with params
 */
public class ZeroIdRequest extends BaseEvent
{
    /**
     * Creates a new request
     */
    public ZeroIdRequest()
    {
        // The id is always 0; this class offers no other constructor.
        super(0L);
    }
}
