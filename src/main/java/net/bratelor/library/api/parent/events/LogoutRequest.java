package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;

/**
 * Logout request
 */
public class LogoutRequest extends BaseEvent
{
}
