/*
 * Converts GeoTrackPosition to and from JSON for LoganSquare, mapping the keys "lat" and "lng"
 * onto boxed Double fields. parse walks the keys and parseField stores those two, ignoring others.
 * serialize writes each one only when non-null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GeoTrackPosition$$JsonObjectMapper extends JsonMapper<GeoTrackPosition> {

  @Override
  public GeoTrackPosition parse(JsonParser jsonParser) throws IOException {
    GeoTrackPosition instance = new GeoTrackPosition();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // not an object: skip it
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null returns null rather than an empty position.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GeoTrackPosition instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("lat".equals(fieldName)) {
      // An explicit JSON null keeps lat null instead of 0.0, so callers can tell a missing
      // coordinate from zero. A value that cannot be converted reads as 0.0.
      instance.lat = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    } else if ("lng".equals(fieldName)) {
      // Same rule as lat.
      instance.lng = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
    }
  }

  @Override
  public void serialize(GeoTrackPosition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.lat != null) {
      jsonGenerator.writeNumberField("lat", object.lat.doubleValue());
    }
    if (object.lng != null) {
      jsonGenerator.writeNumberField("lng", object.lng.doubleValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
