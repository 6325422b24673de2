/*
 * Event with no payload whose BaseEntity id is always -1.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Refresh action
 */

public class RefreshEvent extends BaseEntity
{
  public RefreshEvent()
  {
    super(-1);
  }
}
