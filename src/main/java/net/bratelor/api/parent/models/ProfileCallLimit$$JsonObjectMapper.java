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
   * Parses and writes each entry of numbers.
   */
  private static final JsonMapper<ProfileCallLimitNumber> profileCallLimitNumberMapper = LoganSquare.mapperFor(ProfileCallLimitNumber.class);

  @Override
  public ProfileCallLimit parse(JsonParser jsonParser) throws IOException {
    ProfileCallLimit instance = new ProfileCallLimit();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    // Runs after all fields are read, so limitMode matches mode whatever the key order. A missing
    // mode leaves 0, which gives BLACK_LIST.
    instance.resolveLimitMode();
    return instance;
  }

  @Override
  public void parseField(ProfileCallLimit instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = (jsonParser.e() != JsonToken.VALUE_NULL) ? jsonParser.o() : null;
    } else if ("is_enabled".equals(fieldName)) {
      instance.isEnabled = jsonParser.q();
    } else if ("mode".equals(fieldName)) {
      instance.mode = jsonParser.n();
    } else if ("numbers".equals(fieldName)) {
      // A non-array value, including null, sets numbers to null rather than an empty list.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<ProfileCallLimitNumber> collection;
        for (collection = new ArrayList<ProfileCallLimitNumber>(); jsonParser.b() != JsonToken.END_ARRAY;) {
          // A non-object entry parses to null and is still added to the list.
          collection.add(profileCallLimitNumberMapper.parse(jsonParser));
        }
        instance.numbers = collection;
      } else {
        instance.numbers = null;
      }
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.e() != JsonToken.VALUE_NULL) ? jsonParser.o() : null;
    }
  }

  @Override
  public void serialize(ProfileCallLimit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    // Primitive fields are always written. limitMode is never serialized and is rebuilt from mode
    // on parse.
    jsonGenerator.writeBooleanField("is_enabled", object.isEnabled);
    jsonGenerator.writeNumberField("mode", object.mode);
    List<ProfileCallLimitNumber> list = object.numbers;
    if (list != null) {
      jsonGenerator.a("numbers");
      jsonGenerator.a();
      for (ProfileCallLimitNumber item: list) {
        // Null entries are skipped rather than written as JSON null.
        if (item != null) {
          profileCallLimitNumberMapper.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
