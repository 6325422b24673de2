/*
 * Maps LogRecord to and from a JSON object with the keys "app_version", "date", "id", "message"
 * and "module". parse steps through the object's fields and stores each known one, while serialize
 * writes only the fields that are not null, in that same key order. Dates go through the Date type
 * converter from LoganSquare, which getDateConverter fetches on first use and caches in a static
 * field. The other values are read straight from the parser.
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

public final class LogRecord$$JsonObjectMapper extends JsonMapper<LogRecord> {
  private static TypeConverter<Date> JAVA_UTIL_DATE_CONVERTER;

  @Override
  public LogRecord parse(JsonParser jsonParser) throws IOException {
    LogRecord instance = new LogRecord();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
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
  public void parseField(LogRecord instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_version".equals(fieldName)) {
      // The key "app_version" maps to appVersion. serialize writes the same key, so the spelling
      // must match on both sides for a record to read back.
      instance.appVersion = jsonParser.getValueAsString(null);
    }
    else if ("date".equals(fieldName)) {
      instance.date = getDateConverter().parse(jsonParser);
    }
    else if ("id".equals(fieldName)) {
      // A JSON null keeps id null. Otherwise getValueAsLong converts the value, so 42 and "42"
      // both give 42, and text that is not a number gives 0.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
    else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    }
    else if ("module".equals(fieldName)) {
      instance.module = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(LogRecord object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.appVersion != null) {
      jsonGenerator.writeStringField("app_version", object.appVersion);
    }
    if (object.date != null) {
      getDateConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    if (object.id != null) {
      // The Long is unboxed here, and the null check above keeps that from failing.
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.message != null) {
      jsonGenerator.writeStringField("message", object.message);
    }
    if (object.module != null) {
      jsonGenerator.writeStringField("module", object.module);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Date> getDateConverter() {
    if (JAVA_UTIL_DATE_CONVERTER == null) {
      JAVA_UTIL_DATE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
    }
    return JAVA_UTIL_DATE_CONVERTER;
  }
}
