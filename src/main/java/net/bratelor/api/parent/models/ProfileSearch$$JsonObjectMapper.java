/*
 * Converts ProfileSearch objects to and from JSON, handling only the text key here and passing
 * every other key to the GenericProfileUrl mapper. parse reads the object key by key through
 * parseField. serialize writes text first and then lets the parent mapper add its fields to the
 * same object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileSearch$$JsonObjectMapper extends JsonMapper<ProfileSearch> {
  private static final JsonMapper<GenericProfileUrl> parentObjectMapper = LoganSquare.mapperFor(GenericProfileUrl.class);

  @Override
  public ProfileSearch parse(JsonParser jsonParser) throws IOException {
    ProfileSearch instance = new ProfileSearch();
    // Moves a fresh parser to its first token before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as JSON null, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left unread, so the loop stays on the keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSearch instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      // A JSON null gives null, and a number or boolean comes back as its text, so 42 becomes
      // "42".
      instance.searchText = jsonParser.getValueAsString(null);
    } else {
      // Any other key is handed to the GenericProfileUrl mapper to fill the inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSearch object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null searchText leaves the key out instead of writing JSON null.
    if (object.searchText != null) {
      jsonGenerator.writeStringField("text", object.searchText);
    }
    // Passing false makes the parent write its fields into this object without extra braces.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
