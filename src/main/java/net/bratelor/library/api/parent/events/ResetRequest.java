package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Reset request
 */
public class ResetRequest extends BaseEvent
{

}
