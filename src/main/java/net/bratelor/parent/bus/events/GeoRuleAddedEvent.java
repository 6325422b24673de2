/*
 * Event that carries a ProfileGeoRule, read only through its getter, and stores the profile id as
 * the BaseEntity id.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileGeoRule;

/**
 * Geo rule event
 */

public class GeoRuleAddedEvent extends BaseEntity
{
  private ProfileGeoRule rule;

  public GeoRuleAddedEvent(long profileId, ProfileGeoRule rule)
  {
    super(profileId);
    this.rule = rule;
  }

  public ProfileGeoRule getRule()
  {
    return rule;
  }
}
