package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * List request
 */
public class ListRequest extends BaseEvent
{
}
