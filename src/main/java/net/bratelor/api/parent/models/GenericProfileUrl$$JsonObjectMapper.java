/*
 * Converts GenericProfileUrl to and from JSON for LoganSquare, including a nested Domain object
 * that is handed to Domain's own mapper. parse walks the keys, and parseField assigns each known
 * one and ignores the rest. serialize writes the fields back, always including count and leaving
 * out null references. Two static helpers are shared: the Date converter, fetched on first use,
 * and DOMAIN_MAPPER, resolved once when this class loads.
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

public final class GenericProfileUrl$$JsonObjectMapper extends JsonMapper<GenericProfileUrl> {
  private static TypeConverter<Date> dateTypeConverter;
  /**
   * This is looked up during class initialization, so a Domain mapper must be available before
   * this class is first used.
   */
  private static final JsonMapper<Domain> DOMAIN_MAPPER = LoganSquare.mapperFor(Domain.class);

  @Override
  public GenericProfileUrl parse(JsonParser jsonParser) throws IOException {
    GenericProfileUrl instance = new GenericProfileUrl();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // not an object: skip it
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null returns null rather than an empty instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array under an unknown key so the next nextToken reaches a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GenericProfileUrl instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("count".equals(fieldName)) {
      // A null or unconvertible value reads as 0.
      instance.count = jsonParser.getValueAsInt();
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("domain".equals(fieldName)) {
      // The key "domain" carries only an id. The full object comes separately under
      // "domain_object", and each is stored on its own.
      instance.domainId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("domain_object".equals(fieldName)) {
      instance.domainObject = DOMAIN_MAPPER.parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("profile".equals(fieldName)) {
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("thumbnail".equals(fieldName)) {
      instance.thumbnail = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GenericProfileUrl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }
    // count is a primitive and is always written, even when 0.
    jsonGenerator.writeNumberField("count", object.count);
    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    if (object.domainId != null) {
      jsonGenerator.writeNumberField("domain", object.domainId.longValue());
    }
    if (object.domainObject != null) {
      // The key is written first, and the mapper is asked to write its own braces (true), giving
      // "domain_object": {...}.
      jsonGenerator.writeFieldName("domain_object");
      DOMAIN_MAPPER.serialize(object.domainObject, jsonGenerator, true);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.profileId != null) {
      jsonGenerator.writeNumberField("profile", object.profileId.longValue());
    }
    if (object.thumbnail != null) {
      jsonGenerator.writeStringField("thumbnail", object.thumbnail);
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
