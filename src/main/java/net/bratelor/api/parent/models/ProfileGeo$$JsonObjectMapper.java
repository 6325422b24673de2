/*
 * Maps ProfileGeo objects to and from JSON with LoganSquare's streaming mapper API. The JSON
 * carries position and date under two key pairs: position and geoPosition, and date and
 * geoPositionModificationDate. parseField stores each key in its own property, with GeoPosition
 * objects going through the GeoPosition mapper and dates through a Date converter that is cached
 * after the first lookup. serialize writes position and date through getters that fall back to the
 * second key's value, and it also writes the raw fields for the second keys.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileGeo$$JsonObjectMapper extends JsonMapper<ProfileGeo> {
  /**
   * A single GeoPosition mapper serves both the position and the geoPosition keys.
   */
  private static final JsonMapper<GeoPosition> GEOPOSITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(GeoPosition.class);

  /**
   * Stays null until the getter below runs; after that it holds the shared Date converter.
   */
  private static TypeConverter<java.util.Date> DATE_TYPE_CONVERTER;

  private static final TypeConverter<java.util.Date> getDATE_TYPE_CONVERTER() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }

  @Override
  public ProfileGeo parse(JsonParser jsonParser) throws IOException {
    ProfileGeo instance = new ProfileGeo();
    // A parser that has not been read yet has no current token, so it is advanced onto the first
    // one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the value; the later skipChildren steps over nested values under keys that
      // parseField does not handle.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileGeo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      instance.date = getDATE_TYPE_CONVERTER().parse(jsonParser);
    } else if ("geo".equals(fieldName)) {
      // JSON null leaves geo null; otherwise the value is read as a long.
      instance.geo = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("geoAccuracy".equals(fieldName)) {
      // geoAccuracy is a primitive int, so a missing key, JSON null or a value that cannot be
      // converted gives 0.
      instance.geoAccuracy = jsonParser.getValueAsInt();
    } else if ("geoPosition".equals(fieldName)) {
      instance.geoPosition = GEOPOSITION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("geoPositionModificationDate".equals(fieldName)) {
      instance.geoPositionModificationDate = getDATE_TYPE_CONVERTER().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("position".equals(fieldName)) {
      instance.position = GEOPOSITION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
  }

  @Override
  public void serialize(ProfileGeo object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _jsonGenerator.writeStartObject();
    }
    if (object.action != null) {
      _jsonGenerator.writeStringField("action", object.action);
    }
    // Uses getDate, so an object that has only geoPositionModificationDate still gets a date key,
    // holding that same value.
    if (object.getDate() != null) {
      getDATE_TYPE_CONVERTER().serialize(object.getDate(), "date", true, _jsonGenerator);
    }
    if (object.geo != null) {
      _jsonGenerator.writeNumberField("geo", object.geo);
    }
    // Written on every call, 0 by default.
    _jsonGenerator.writeNumberField("geoAccuracy", object.geoAccuracy);
    if (object.geoPosition != null) {
      _jsonGenerator.writeFieldName("geoPosition");
      GEOPOSITION__JSONOBJECTMAPPER.serialize(object.geoPosition, _jsonGenerator, true);
    }
    // Written from the raw field in addition to the date key above, so both keys can carry the
    // same instant.
    if (object.geoPositionModificationDate != null) {
      getDATE_TYPE_CONVERTER().serialize(object.geoPositionModificationDate, "geoPositionModificationDate", true, _jsonGenerator);
    }
    if (object.id != null) {
      _jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.name != null) {
      _jsonGenerator.writeStringField("name", object.name);
    }
    // Falls back to geoPosition. For example, input with only geoPosition is written with both
    // position and geoPosition holding that value.
    if (object.getPosition() != null) {
      _jsonGenerator.writeFieldName("position");
      GEOPOSITION__JSONOBJECTMAPPER.serialize(object.getPosition(), _jsonGenerator, true);
    }
    if (object.profile != null) {
      _jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (writeStartAndEnd) {
      _jsonGenerator.writeEndObject();
    }
  }
}
