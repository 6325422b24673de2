package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Refresh request
 */
public class RefreshRequest extends BaseEvent
{
}
