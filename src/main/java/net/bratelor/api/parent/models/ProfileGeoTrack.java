/*
 * Holds one geo-track record for a profile as plain public fields that the JSON mapper fills and
 * reads by key. The int type code arrives from JSON, and resolveTrackType turns it into the
 * TrackType enum; the mapper calls it after parsing. toString prints every field under its JSON
 * key name.
 */
package net.bratelor.api.parent.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Profile geotrack
 */
public class ProfileGeoTrack implements Serializable
{
  public Long trackId;

  public Long profileId;

  public Date date;

  public int type;

  public String typeName;

  public List<GeoTrackPosition> track;

  public int trackLength;

  public GeoPosition location;

  public String locationName;

  public String address;

  public Date beginTime;

  public Date endTime;

  public int duration;

  /**
   * Transient, so Java serialization leaves it out, and the JSON mapper does not write it either;
   * only resolveTrackType sets it.
   */
  public transient ProfileGeoTrack.TrackType trackType;

  /**
   * constructor
   */
  public ProfileGeoTrack()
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
    return new StringBuilder(this.getClass().getSimpleName()).append("{")
        .append("id: ").append(trackId).append(", ")
        .append("profile: ").append(profileId).append(", ")
        .append("date: ").append(date).append(", ")
        .append("type: ").append(type).append(", ")
        .append("type_name: ").append(typeName).append(", ")
        .append("track: ").append(track).append(", ")
        .append("track_length: ").append(trackLength).append(", ")
        .append("location: ").append(location).append(", ")
        .append("location_name: ").append(locationName).append(", ")
        .append("address: ").append(address).append(", ")
        .append("begin_time: ").append(beginTime).append(", ")
        .append("end_time: ").append(endTime).append(", ")
        .append("duration: ").append(duration).append(", ")
        .append("trackType: ").append(trackType)
        .append('}')
        .toString();
  }

  /**
   * resolve track type
   */
  void resolveTrackType()
  {
    // Reads type when called, so it must come after type is set; changing type later leaves
    // trackType as it was until this runs again.
    this.trackType = TrackType.valueOf(this.type);
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////

  /**
   * track types
   */
  public enum TrackType
  {
    TYPE_STAYING    (0),
    TYPE_WALKING    (1),
    TYPE_DRIVING     (2),
    TYPE_UNKNOWN (10);

    private final int value;

    TrackType(int value)
    {
      this.value = value;
    }

    public int getValue()
    {
      return value;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals value; a
     * code with no match falls back to TYPE_UNKNOWN, so 7 and 10 both give TYPE_UNKNOWN.
     */
    public static ProfileGeoTrack.TrackType valueOf(int value)
    {
      for ( ProfileGeoTrack.TrackType type : values() )
      {
        if ( type.getValue() == value )
          return type;
      }

      return TYPE_UNKNOWN;
    }
  }

}
