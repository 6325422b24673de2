/*
 * Maps ProfileGeoRule objects to and from JSON with LoganSquare's streaming mapper API. parse
 * checks for an object and routes each field through parseField, and serialize writes the non-null
 * properties. The polygon goes under the JSON key poly and is handled by the Polygon mapper.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileGeoRule$$JsonObjectMapper extends JsonMapper<ProfileGeoRule> {
  /**
   * Looked up once when the class initializes and used for both reading and writing the poly key.
   */
  private static final JsonMapper<Polygon> POLYGON__JSONOBJECTMAPPER = LoganSquare.mapperFor(Polygon.class);

  @Override
  public ProfileGeoRule parse(JsonParser jsonParser) throws IOException {
    ProfileGeoRule instance = new ProfileGeoRule();
    // A parser that has not been read yet has no current token, so it is advanced onto the first
    // one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null or an array is skipped as a whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the value; skipChildren afterwards steps over nested values under keys that
      // parseField does not handle.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileGeoRule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("poly".equals(fieldName)) {
      // The JSON key is poly while the field is polygon; the nested object is parsed by the
      // Polygon mapper.
      instance.polygon = POLYGON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileGeoRule object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      _jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.name != null) {
      _jsonGenerator.writeStringField("name", object.name);
    }
    // Null properties are left out of the output rather than written as JSON null.
    if (object.polygon != null) {
      _jsonGenerator.writeFieldName("poly");
      POLYGON__JSONOBJECTMAPPER.serialize(object.polygon, _jsonGenerator, true);
    }
    if (object.profile != null) {
      _jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (object.type != null) {
      _jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      _jsonGenerator.writeEndObject();
    }
  }
}
