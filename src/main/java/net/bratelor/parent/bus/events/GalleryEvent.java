package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;

/**
 * Gallery action
 */

public class GalleryEvent extends BaseEntity
{
  public GalleryEvent()
  {
    super(-1);
  }
}
