/*
 * Converts a ProfileApplicationMode to and from a flat JSON object made of three nullable long ids
 * and an int mode. parse walks the fields and delegates each to parseField, skipping any nested
 * value that parseField did not consume. serialize leaves out null ids and always writes mode.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileApplicationMode$$JsonObjectMapper extends JsonMapper<ProfileApplicationMode> {
  @Override
  public ProfileApplicationMode parse(JsonParser jsonParser) throws IOException {
    ProfileApplicationMode instance = new ProfileApplicationMode();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object gives null instead of an instance.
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
  public void parseField(ProfileApplicationMode instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("application".equals(fieldName)) {
      // JSON null stays null here instead of becoming 0, and the same holds for "id" and
      // "profile".
      instance.application = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("mode".equals(fieldName)) {
      // mode is a primitive: when the key is missing it stays 0, and a JSON null also gives 0.
      instance.mode = jsonParser.getValueAsInt();
    } else if ("profile".equals(fieldName)) {
      instance.profile = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(ProfileApplicationMode object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.application != null) {
      jsonGenerator.writeNumberField("application", object.application.longValue());
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    // mode is always written, so a mode of 0 appears in the output.
    jsonGenerator.writeNumberField("mode", object.mode);
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
