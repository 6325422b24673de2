/*
 * Converts ProfileLogApplication records to and from JSON for the LoganSquare library, using
 * Jackson's streaming parser and generator. parse walks one JSON object key by key and hands each
 * value to parseField, which matches the key and stores the value in a public field of the record.
 * serialize writes those fields back under the same keys. Both directions share one Date
 * converter, fetched lazily and cached in a static field.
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

public final class ProfileLogApplication$$JsonObjectMapper extends JsonMapper<ProfileLogApplication> {
  /**
   * Stays null until the first call to getDateTypeConverter, then is shared by every instance of
   * this mapper.
   */
  private static TypeConverter<Date> DATE_TYPE_CONVERTER;

  @Override
  public ProfileLogApplication parse(JsonParser jsonParser) throws IOException {
    ProfileLogApplication instance = new ProfileLogApplication();
    // A fresh parser has no current token yet, so it is advanced once; a parser already sitting on
    // the object start, as when this record is nested in a larger document, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null or an array, is skipped as a whole and
    // gives null rather than an empty record.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left a nested object or array unread, for example under an unknown key, this
      // moves past its end so the next nextToken lands on the following key; after a scalar it
      // does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileLogApplication instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("application".equals(fieldName)) {
      instance.application = jsonParser.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      // A null or non-numeric value gives 0 here, since the primitive int cannot hold null.
      instance.duration = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      // Only a literal JSON null gives a null id; any other value goes through getValueAsLong, so
      // the string "42" also becomes 42.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("session_uuid".equals(fieldName)) {
      instance.sessionId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileLogApplication object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }

    if (object.application != null) {
      jsonGenerator.writeStringField("application", object.application);
    }

    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }

    // duration is a primitive, so it is always written, 0 included, while the reference fields are
    // left out when null.
    jsonGenerator.writeNumberField("duration", object.duration);

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }

    if (object.sessionId != null) {
      jsonGenerator.writeStringField("session_uuid", object.sessionId);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks the Date converter up in LoganSquare's registry on the first call and reuses the stored
   * one afterwards.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }
}
