/*
 * Event with no payload, built with a fixed BaseEntity id of -1.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Stop action
 */

public class StopEvent extends BaseEntity
{
  public StopEvent()
  {
    super(-1);
  }
}
