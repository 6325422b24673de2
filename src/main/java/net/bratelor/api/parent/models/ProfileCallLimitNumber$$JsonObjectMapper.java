/*
 * Maps ProfileCallLimitNumber to and from a flat JSON object with four keys: calllimit, id, label
 * and number. Null fields are left out on write, and unknown keys are ignored on read.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileCallLimitNumber$$JsonObjectMapper extends JsonMapper<ProfileCallLimitNumber> {
  @Override
  public ProfileCallLimitNumber parse(JsonParser jsonParser) throws IOException {
    ProfileCallLimitNumber instance = new ProfileCallLimitNumber();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, JSON null included, gives null, which ProfileCallLimit's mapper then
    // stores as a null list entry.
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
  public void parseField(ProfileCallLimitNumber instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The JSON key is all lower case, while the Java field is callLimit.
    if ("calllimit".equals(fieldName)) {
      instance.callLimit = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("label".equals(fieldName)) {
      // JSON null or a non-scalar value gives null, and a number such as 42 becomes the text "42".
      instance.label = jsonParser.getValueAsString(null);
    } else if ("number".equals(fieldName)) {
      instance.number = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileCallLimitNumber object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each key is written only when its field is set, so a number with only an id becomes
    // {"id":...}.
    if (object.callLimit != null) {
      jsonGenerator.writeNumberField("calllimit", object.callLimit);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    if (object.number != null) {
      jsonGenerator.writeStringField("number", object.number);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
