/*
 * Converts GenericProfileSocial to and from JSON for LoganSquare. parse steps through the object's
 * keys and passes each value to parseField, which sets date, domain, id or profileId and ignores
 * any other key. serialize writes those four back and omits any that is null. Both directions use
 * the same Date converter, fetched from LoganSquare on first use.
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

public final class GenericProfileSocial$$JsonObjectMapper extends JsonMapper<GenericProfileSocial> {
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public GenericProfileSocial parse(JsonParser jsonParser) throws IOException {
    GenericProfileSocial instance = new GenericProfileSocial();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // not an object: skip it
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null returns null, not an empty instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If an unknown key holds an object or array, this skips past it so the loop resumes at the
      // next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GenericProfileSocial instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("domain".equals(fieldName)) {
      // A JSON null gives null and a number gives its long value. An absent key also leaves the
      // field null.
      instance.domain = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("profile".equals(fieldName)) {
      // The JSON key "profile" maps to profileId.
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(GenericProfileSocial object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.date != null) {
      // The converter writes the "date" key together with the value.
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    if (object.domain != null) {
      jsonGenerator.writeNumberField("domain", object.domain.longValue());
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.profileId != null) {
      jsonGenerator.writeNumberField("profile", object.profileId.longValue());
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
