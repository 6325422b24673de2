/*
 * Converts ProfileGeoTrackLocation objects to and from JSON through LoganSquare's mapper API on
 * Jackson's streaming parser and generator. parse reads one JSON object and passes each key and
 * its value to parseField, which sets the matching field. serialize writes the fields back under
 * the same keys. The nested location uses the registered GeoPosition mapper, and the last_visited
 * date uses a Date converter fetched lazily and cached in a static field.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ProfileGeoTrackLocation$$JsonObjectMapper extends JsonMapper<ProfileGeoTrackLocation> {
  private static final JsonMapper<GeoPosition> geoPositionMapper = LoganSquare.mapperFor(GeoPosition.class);
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProfileGeoTrackLocation parse(JsonParser jsonParser) throws IOException {
    ProfileGeoTrackLocation instance = new ProfileGeoTrackLocation();
    // Only a parser with no current token is advanced, so an outer mapper can call this while
    // already on the object's start token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as null or a number, is skipped whole and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the body of an object or array under a key that parseField does not know; after a
      // handled value the parser rests on an end or scalar token, and nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileGeoTrackLocation instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address".equals(fieldName)) {
      instance.address = jsonParser.getValueAsString(null);
    } else if ("counter".equals(fieldName)) {
      // getValueAsInt gives 0 for a JSON null, so a null counter reads as 0.
      instance.counter = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.trackLocationId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("last_visited".equals(fieldName)) {
      instance.lastVisited = getDateTypeConverter().parse(jsonParser);
    } else if ("location".equals(fieldName)) {
      instance.location = geoPositionMapper.parse(jsonParser);
    } else if ("location_name".equals(fieldName)) {
      instance.locationName = jsonParser.getValueAsString(null);
    } else if ("profile".equals(fieldName)) {
      // A JSON null leaves profileId null rather than 0.
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("type_name".equals(fieldName)) {
      instance.typeName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileGeoTrackLocation object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.address != null) {
      jsonGenerator.writeStringField("address", object.address);
    }
    // counter is a primitive and is always written, even when it was absent on input.
    jsonGenerator.writeNumberField("counter", object.counter);
    if (object.trackLocationId != null) {
      jsonGenerator.writeNumberField("id", object.trackLocationId.longValue());
    }
    if (object.lastVisited != null) {
      getDateTypeConverter().serialize(object.lastVisited, "last_visited", true, jsonGenerator);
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
