package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Status request
 */
public class StatusRequest extends BaseEvent
{
}
