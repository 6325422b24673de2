/*
 * Converts ProfileLogSms records to and from JSON for LoganSquare with Jackson's streaming parser
 * and generator. parse steps through one JSON object and sends each value to parseField, which
 * fills the matching public field and ignores unknown keys. serialize emits each non-null field
 * under its key. Every field here is a reference type, so a record with all fields null serializes
 * to an empty object when start and end are written.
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

public final class ProfileLogSms$$JsonObjectMapper extends JsonMapper<ProfileLogSms> {
  /**
   * Set on first use by getDateTypeConverter and shared afterwards.
   */
  private static TypeConverter<Date> DATE_TYPE_CONVERTER;

  @Override
  public ProfileLogSms parse(JsonParser jsonParser) throws IOException {
    ProfileLogSms instance = new ProfileLogSms();
    // Moves an unstarted parser onto its first token so the object check below has something to
    // test.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, for example a JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array left unread by parseField so the next key is read
      // correctly.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileLogSms instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("direction".equals(fieldName)) {
      // getValueAsString with a null default returns null for a JSON null or for objects and
      // arrays.
      instance.direction = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // Only a JSON null yields a null id; other values pass through getValueAsLong.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("msisdn".equals(fieldName)) {
      instance.msisdn = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      instance.text = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileLogSms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }

    if (object.direction != null) {
      jsonGenerator.writeStringField("direction", object.direction);
    }

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }

    if (object.msisdn != null) {
      jsonGenerator.writeStringField("msisdn", object.msisdn);
    }

    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }

    // text, like every other field here, is omitted when null instead of being written as a JSON
    // null.
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetches the Date converter from LoganSquare's registry the first time and returns the cached
   * one afterwards.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }
}
