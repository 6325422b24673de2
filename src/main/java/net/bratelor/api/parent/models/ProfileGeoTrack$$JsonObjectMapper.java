/*
 * Converts ProfileGeoTrack objects to and from JSON with LoganSquare's mapper API over Jackson's
 * streaming parser and generator. parse walks one JSON object and hands each key and value to
 * parseField, which fills the matching public field; once every key is read, parse derives the
 * enum track type. Location and track-point values go to the mappers registered for GeoPosition
 * and GeoTrackPosition. The three date keys share one Date converter cached in a static field.
 * serialize writes the same keys back and leaves out null references.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ProfileGeoTrack$$JsonObjectMapper extends JsonMapper<ProfileGeoTrack> {
  private static final JsonMapper<GeoTrackPosition> geoTrackPositionMapper = LoganSquare.mapperFor(GeoTrackPosition.class);
  private static final JsonMapper<GeoPosition> geoPositionMapper = LoganSquare.mapperFor(GeoPosition.class);
  /**
   * Fetched on the first getDateTypeConverter call and then reused by all three date keys.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProfileGeoTrack parse(JsonParser jsonParser) throws IOException {
    ProfileGeoTrack instance = new ProfileGeoTrack();
    // Only a parser with no current token is advanced, so a parser that an outer mapper left on
    // the start token stays where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, JSON null included, is skipped whole and gives null rather than an
    // empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // skipChildren only acts on a start token, so it skips the body of an object or array under
      // an unknown key and leaves alone values that parseField already consumed.
      jsonParser.skipChildren();
    }
    // Runs after every key is read, so "type" may come anywhere in the object; if it is absent,
    // type stays 0 and resolves to TYPE_STAYING.
    instance.resolveTrackType();
    return instance;
  }

  @Override
  public void parseField(ProfileGeoTrack instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address".equals(fieldName)) {
      instance.address = jsonParser.getValueAsString(null);
    } else if ("begin_time".equals(fieldName)) {
      instance.beginTime = getDateTypeConverter().parse(jsonParser);
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      instance.duration = jsonParser.getValueAsInt();
    } else if ("end_time".equals(fieldName)) {
      instance.endTime = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      // A JSON null keeps trackId null; other values are read as a long, so 42 becomes 42L.
      instance.trackId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("location".equals(fieldName)) {
      instance.location = geoPositionMapper.parse(jsonParser);
    } else if ("location_name".equals(fieldName)) {
      instance.locationName = jsonParser.getValueAsString(null);
    } else if ("profile".equals(fieldName)) {
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("track".equals(fieldName)) {
      // A non-array value such as null sets track to null, while [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<GeoTrackPosition> collection1 = new ArrayList<GeoTrackPosition>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(geoTrackPositionMapper.parse(jsonParser));
        }
        instance.track = collection1;
      } else {
        instance.track = null;
      }
    } else if ("track_length".equals(fieldName)) {
      instance.trackLength = jsonParser.getValueAsInt();
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsInt();
    } else if ("type_name".equals(fieldName)) {
      instance.typeName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileGeoTrack object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.address != null) {
      jsonGenerator.writeStringField("address", object.address);
    }
    if (object.beginTime != null) {
      getDateTypeConverter().serialize(object.beginTime, "begin_time", true, jsonGenerator);
    }
    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    jsonGenerator.writeNumberField("duration", object.duration);
    if (object.endTime != null) {
      getDateTypeConverter().serialize(object.endTime, "end_time", true, jsonGenerator);
    }
    if (object.trackId != null) {
      jsonGenerator.writeNumberField("id", object.trackId.longValue());
    }
    if (object.location != null) {
      jsonGenerator.writeFieldName("location");
      geoPositionMapper.serialize(object.location, jsonGenerator, true);
    }
    if (object.locationName != null) {
      jsonGenerator.writeStringField("location_name", object.locationName);
    }
    if (object.profileId != null) {
      jsonGenerator.writeNumberField("profile", object.profileId.longValue());
    }
    List<GeoTrackPosition> lslocaltrack = object.track;
    if (lslocaltrack != null) {
      jsonGenerator.writeFieldName("track");
      jsonGenerator.writeStartArray();
      for (GeoTrackPosition element1 : lslocaltrack) {
        // Null entries are dropped, so a three-element list holding one null writes a two-element
        // array.
        if (element1 != null) {
          geoTrackPositionMapper.serialize(element1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Primitive ints are always written, so an absent track_length or type comes back out as 0.
    jsonGenerator.writeNumberField("track_length", object.trackLength);
    jsonGenerator.writeNumberField("type", object.type);
    if (object.typeName != null) {
      jsonGenerator.writeStringField("type_name", object.typeName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
