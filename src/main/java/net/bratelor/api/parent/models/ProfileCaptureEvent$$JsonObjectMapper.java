/*
 * Maps ProfileCaptureEvent to and from JSON in the LoganSquare JsonMapper form. Reading is driven
 * by parse, which hands each key to parseField, and dates go through a Date converter fetched on
 * first use. The session_uuid key maps to the sessionId field, while the two primitive fields,
 * is_saved and type, are written every time.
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

public final class ProfileCaptureEvent$$JsonObjectMapper extends JsonMapper<ProfileCaptureEvent> {
  /**
   * Null until getDateTypeConverter first runs; read it only through that method.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProfileCaptureEvent parse(JsonParser jsonParser) throws IOException {
    ProfileCaptureEvent instance = new ProfileCaptureEvent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Non-object input, JSON null included, gives null rather than an empty event.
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
  public void parseField(ProfileCaptureEvent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("application".equals(fieldName)) {
      instance.application = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("date".equals(fieldName)) {
      // The Date converter decides how the JSON value becomes a Date.
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("is_saved".equals(fieldName)) {
      // A missing key leaves false, and JSON null also reads as false.
      instance.isSaved = jsonParser.getValueAsBoolean();
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("screenshot".equals(fieldName)) {
      instance.screenshot = jsonParser.getValueAsString(null);
    } else if ("session_uuid".equals(fieldName)) {
      // The key session_uuid fills the field sessionId, and serialize writes it back under the
      // same key.
      instance.sessionId = jsonParser.getValueAsString(null);
    } else if ("thumbnail".equals(fieldName)) {
      instance.thumbnail = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      // A missing key or JSON null gives 0.
      instance.type = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProfileCaptureEvent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.application != null) {
      jsonGenerator.writeNumberField("application", object.application);
    }
    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    // isSaved and type are primitives, so both keys appear in every output object.
    jsonGenerator.writeBooleanField("is_saved", object.isSaved);
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (object.screenshot != null) {
      jsonGenerator.writeStringField("screenshot", object.screenshot);
    }
    if (object.sessionId != null) {
      jsonGenerator.writeStringField("session_uuid", object.sessionId);
    }
    if (object.thumbnail != null) {
      jsonGenerator.writeStringField("thumbnail", object.thumbnail);
    }
    jsonGenerator.writeNumberField("type", object.type);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetches the Date converter on the first call and reuses it afterwards.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
