/*
 * Event with no payload; its id -1|0001 equals -1, since octal 1 is ORed into all-ones.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Start action
 */

public class StartEvent extends BaseEntity
{
  public StartEvent()
  {
    super(-1|0001);
  }
}
