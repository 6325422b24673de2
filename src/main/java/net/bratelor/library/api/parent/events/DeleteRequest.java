package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Delete request
 */
public class DeleteRequest extends BaseEvent
{
}
