/*
 * Holds a geo-track location record as public fields that the matching JSON mapper fills and
 * writes by key; it has no logic beyond toString.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;

/**
 * geo-track location
 */
public class ProfileGeoTrackLocation implements Serializable
{
  public Long trackLocationId;

  public Long profileId;

  public GeoPosition location;

  public String locationName;

  public String typeName;

  public String address;

  public Date lastVisited;

  /**
   * Primitive, so it defaults to 0, and the mapper always writes it even when it was never set.
   */
  public int counter;

  /**
   * constructor
   */
  public ProfileGeoTrackLocation()
  {
    super();
  }

  /**
   * formats all fields of object
   * @return formatted data
   */
  @Override
  public String toString()
  {
    // Labels follow the JSON key names, so trackLocationId prints as "id" and profileId as
    // "profile".
    return new StringBuilder(this.getClass().getSimpleName()).append("{")
        .append("id: ").append(trackLocationId).append(", ")
        .append("profile: ").append(profileId).append(", ")
        .append("location: ").append(location).append(", ")
        .append("location_name: ").append(locationName).append(", ")
        .append("type_name: ").append(typeName).append(", ")
        .append("address: ").append(address).append(", ")
        .append("last_visited: ").append(lastVisited).append(", ")
        .append("counter: ").append(counter)
        .append('}')
        .toString();
  }
}
