/*
 * Event with no payload; its BaseEntity id is fixed at -1.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Logout action
 */

public class LogoutEvent extends BaseEntity
{
  public LogoutEvent()
  {
    super(-1);
  }
}
