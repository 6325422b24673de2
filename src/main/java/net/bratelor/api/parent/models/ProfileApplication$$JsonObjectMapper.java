/*
 * Converts a ProfileApplication to and from JSON. parse walks the object's fields and delegates
 * each to parseField, which reads the action code, the numeric ids, the duration, a date through a
 * shared Date type converter, and a nested Application object through the Application mapper.
 * serialize writes every non-null field, and duration is always written because it is a primitive.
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

public final class ProfileApplication$$JsonObjectMapper extends JsonMapper<ProfileApplication> {
  /**
   * The Application mapper is looked up once, when the class loads, and reused for every nested
   * "application_object".
   */
  private static final JsonMapper<Application> APPLICATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Application.class);

  /**
   * Cached Date converter, filled on first use by getDateTypeConverter.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProfileApplication parse(JsonParser jsonParser) throws IOException {
    ProfileApplication instance = new ProfileApplication();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past any nested value left under an unrecognised key, so the loop resumes at the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileApplication instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("application".equals(fieldName)) {
      // "application" holds only a numeric id, while "application_object" carries the full nested
      // object; both can be present on input and on output.
      instance.application = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("application_object".equals(fieldName)) {
      instance.applicationObject = APPLICATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      // duration is a primitive, so JSON null or a non-numeric value becomes 0.
      instance.duration = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("profile".equals(fieldName)) {
      instance.profile = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(ProfileApplication object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }
    if (object.application != null) {
      jsonGenerator.writeNumberField("application", object.application.longValue());
    }
    if (object.applicationObject != null) {
      jsonGenerator.writeFieldName("application_object");
      // The key is written first, and the nested mapper then writes the object with its braces
      // because it is passed true.
      APPLICATION__JSONOBJECTMAPPER.serialize(object.applicationObject, jsonGenerator, true);
    }
    if (object.date != null) {
      // Passing true makes the converter write the "date" key itself before the value.
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    // duration is written even when it is 0.
    jsonGenerator.writeNumberField("duration", object.duration);
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Returns the cached Date converter, and looks it up from LoganSquare only on the first call.
   */
  private final static TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
