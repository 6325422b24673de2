package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Timestamp request
 */
public class TimestampRequest extends BaseEvent
{
    /**
     * Creates a new request
     *
     * @param id Id
     */
    public TimestampRequest(long id)
    {
        // The value goes to BaseEvent as its id; nothing is checked here.
        super(id);
    }
}
