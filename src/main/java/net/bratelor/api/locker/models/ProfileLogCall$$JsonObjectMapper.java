/*
 * Converts ProfileLogCall records to and from JSON for LoganSquare through Jackson's streaming
 * API. parse checks that the input is an object, then loops over its keys and lets parseField copy
 * each known value into a field. serialize writes the same keys back, skipping null references. A
 * Date converter is fetched once and cached for both the date field's reading and writing.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ProfileLogCall$$JsonObjectMapper extends JsonMapper<ProfileLogCall> {
  /**
   * Filled on the first getDateTypeConverter call and then reused by all instances.
   */
  private static TypeConverter<Date> DATE_TYPE_CONVERTER;

  @Override
  public ProfileLogCall parse(JsonParser jsonParser) throws IOException {
    ProfileLogCall instance = new ProfileLogCall();
    // Advances a parser that has not started yet; a parser already on the object start is not
    // moved.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, JSON null included, is consumed and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips over any object or array value that parseField did not read, such as one under an
      // unknown key, keeping the loop aligned on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileLogCall instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("direction".equals(fieldName)) {
      instance.direction = jsonParser.getValueAsString(null);
    } else if ("duration".equals(fieldName)) {
      // duration is a primitive long, so a null or non-numeric value becomes 0.
      instance.duration = jsonParser.getValueAsLong();
    } else if ("id".equals(fieldName)) {
      // A JSON null gives a null id; a number, or a numeric string such as "7", is read through
      // getValueAsLong.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("msisdn".equals(fieldName)) {
      instance.msisdn = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileLogCall object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }

    if (object.direction != null) {
      jsonGenerator.writeStringField("direction", object.direction);
    }

    // Always written because the long cannot be null, so a record parsed without duration is
    // written back with duration 0.
    jsonGenerator.writeNumberField("duration", object.duration);

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }

    if (object.msisdn != null) {
      jsonGenerator.writeStringField("msisdn", object.msisdn);
    }

    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetches the Date converter from LoganSquare's registry once and keeps it in the static field.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }
}
