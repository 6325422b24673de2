/*
 * Event that holds a ProfileGeoRule behind a getter, with the given profile id passed up as the
 * BaseEntity id.
 */
package net.bratelor.parent.bus.events;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.ProfileGeoRule;

/**
 * Geo rule event
 */

public class GeoRuleUpdatedEvent extends BaseEntity
{
  private ProfileGeoRule rule;

  public GeoRuleUpdatedEvent(long profileId, ProfileGeoRule rule)
  {
    super(profileId);
    this.rule = rule;
  }

  public ProfileGeoRule getRule()
  {
    return rule;
  }
}
