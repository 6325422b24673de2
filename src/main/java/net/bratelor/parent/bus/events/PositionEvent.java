package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Position event
 */

public class PositionEvent extends BaseEntity
{
  private int position;

  /**
   * @param id      entity id
   * @param position position
   */
  public PositionEvent(long id, int position)
  {
    // The id goes to BaseEntity. The position is an extra int carried alongside it.
    super(id);
    this.position = position;
  }

  public int getPosition()
  {
    return position;
  }
}
