package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Code based request
 */
public class CodeRequest extends BaseEvent
{
    private final String code;

    /**
     * Creates a new request
     *
     * @param code
     */
    public CodeRequest(String code)
    {
        // Stored as given; a null or empty code is not rejected, and no id is passed to BaseEvent.
        this.code = code;
    }

    /**
     * @return the code
     */
    public String getCode()
    {
        return code;
    }
}
