package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Id based request
 */
public class IdRequest extends BaseEvent
{
    /**
     * Creates a new id based query
     *
     * @param id
     */
    public IdRequest(long id)
    {
        // The id goes to BaseEvent unchanged; no range or zero check is made here.
        super(id);
    }
}
