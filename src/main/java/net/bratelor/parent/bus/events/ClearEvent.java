/*
 * Event with no payload whose entity id is always -1.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Clear action
 */

public class ClearEvent extends BaseEntity
{
  public ClearEvent()
  {
    super(-1);
  }
}
