/*
 * Maps ProfileCallLimit to and from JSON, parsing its numbers array element by element with the
 * ProfileCallLimitNumber mapper. After all fields are read, parse derives the transient limitMode
 * from mode, so instances it returns always have both set together. serialize writes the persisted
 * fields only and never limitMode.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileCallLimit$$JsonObjectMapper extends JsonMapper<ProfileCallLimit> {
  /**
   * Loaded once with the class and used for each element of the numbers array in both directions.
   */
  private static final JsonMapper<ProfileCallLimitNumber> profileCallLimitNumberMapper = LoganSquare.mapperFor(ProfileCallLimitNumber.class);

  @Override
  public ProfileCallLimit parse(JsonParser jsonParser) throws IOException {
    ProfileCallLimit instance = new ProfileCallLimit();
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
    // Runs only after the whole object is read, so limitMode matches the final mode whatever the
    // key order; the mapper's package access to this method is what makes the call possible.
    instance.resolveLimitMode();
    return instance;
  }

  @Override
  public void parseField(ProfileCallLimit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("is_enabled".equals(fieldName)) {
      // A missing key leaves false; Jackson's value conversion also turns a number such as 1 into
      // true.
      instance.isEnabled = jsonParser.getValueAsBoolean();
    } else if ("mode".equals(fieldName)) {
      // Missing or null gives 0, which resolveLimitMode maps to BLACK_LIST.
      instance.mode = jsonParser.getValueAsInt();
    } else if ("numbers".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProfileCallLimitNumber> collection;
        for (collection = new ArrayList<ProfileCallLimitNumber>(); jsonParser.nextToken() != JsonToken.END_ARRAY;) {
          // An element that is not an object, such as null, is added as a null entry, because the
          // nested parse returns null for it.
          collection.add(profileCallLimitNumberMapper.parse(jsonParser));
        }
        instance.numbers = collection;
      } else {
        // Anything other than an array, JSON null included, sets numbers to null rather than to an
        // empty list.
        instance.numbers = null;
      }
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    }
  }

  @Override
  public void serialize(ProfileCallLimit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    // is_enabled and mode are primitives, so both keys are written every time.
    jsonGenerator.writeBooleanField("is_enabled", object.isEnabled);
    jsonGenerator.writeNumberField("mode", object.mode);
    List<ProfileCallLimitNumber> list = object.numbers;
    if (list != null) {
      jsonGenerator.writeFieldName("numbers");
      jsonGenerator.writeStartArray();
      for (ProfileCallLimitNumber item: list) {
        // Null entries are skipped, so a list parsed from [null] is written back as [].
        if (item != null) {
          profileCallLimitNumberMapper.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
