package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Report request
 */
public class ReportRequest extends BaseEvent
{
}
