/*
 * Maps ProfileApplicationTop to and from JSON with Jackson's streaming parser and generator, in
 * the LoganSquare JsonMapper form. parse walks one object field by field and hands each value to
 * parseField, which fills the matching public field and ignores unknown names. serialize writes
 * the same keys back, leaving out null references. The nested application_object goes through the
 * shared Application mapper, and dates go through a Date type converter fetched on first use.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ProfileApplicationTop$$JsonObjectMapper extends JsonMapper<ProfileApplicationTop> {
  /**
   * Fetched once when the class loads and shared by every call, so application_object is read and
   * written in Application's own format.
   */
  private static final JsonMapper<Application> applicationObjectMapper = LoganSquare.mapperFor(Application.class);
  /**
   * Starts as null and is filled in by getDateTypeConverter; read it only through that method.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProfileApplicationTop parse(JsonParser jsonParser) throws IOException {
    ProfileApplicationTop instance = new ProfileApplicationTop();
    // A fresh parser has no current token yet, so it is moved onto the first one before the object
    // check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any input that is not an object, JSON null included, is skipped whole and gives null, so a
      // caller gets null rather than an empty instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // When parseField leaves the parser on the start of an unread object or array, such as an
      // unknown key, this skips past it so the loop resumes at the next key; on a scalar or
      // closing token it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileApplicationTop instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("application".equals(fieldName)) {
      // JSON null keeps the boxed field null; a number is read as is, and a numeric string such as
      // "12" becomes 12.
      instance.application = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("application_object".equals(fieldName)) {
      instance.applicationObject = applicationObjectMapper.parse(jsonParser);
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      // duration is a primitive int, so a missing key leaves 0 and JSON null also reads as 0.
      instance.duration = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("ranges".equals(fieldName)) {
      // An array becomes a new list; any other token, null included, sets ranges to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection;
        for (collection = new ArrayList<String>(); jsonParser.nextToken() != JsonToken.END_ARRAY;) {
          // A JSON null element is stored as a null entry, and a number such as 5 becomes "5".
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.ranges = collection;
      } else {
        instance.ranges = null;
      }
    }
  }

  @Override
  public void serialize(ProfileApplicationTop object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null values are left out entirely, so after a round trip an absent key and a null value look
    // the same.
    if (object.application != null) {
      jsonGenerator.writeNumberField("application", object.application);
    }
    if (object.applicationObject != null) {
      jsonGenerator.writeFieldName("application_object");
      applicationObjectMapper.serialize(object.applicationObject, jsonGenerator, true);
    }
    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    // Written every time, even when it is 0, because the int field has no null state.
    jsonGenerator.writeNumberField("duration", object.duration);
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    List<String> list = object.ranges;
    if (list != null) {
      jsonGenerator.writeFieldName("ranges");
      jsonGenerator.writeStartArray();
      for (String item: list) {
        // Null entries are dropped, so a list [null, "a"] comes back as ["a"].
        if (item != null) {
          jsonGenerator.writeString(item);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the Date converter on the first call and reuses it afterwards, for both parse and
   * serialize.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
