/*
 * Converts ProfileSocialPost objects to and from JSON, handling only the text key here and sending
 * every other key to the GenericProfileSocial mapper. parse walks the object key by key through
 * parseField. serialize writes text when it is present and then lets the parent mapper add the
 * inherited fields to the same object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileSocialPost$$JsonObjectMapper extends JsonMapper<ProfileSocialPost> {
  private static final JsonMapper<GenericProfileSocial> parentObjectMapper = LoganSquare.mapperFor(GenericProfileSocial.class);

  @Override
  public ProfileSocialPost parse(JsonParser jsonParser) throws IOException {
    ProfileSocialPost instance = new ProfileSocialPost();
    // Moves a parser with no current token to its first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left unread, so the loop stays on keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSocialPost instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      // A JSON null gives null, and other scalars come back as their text.
      instance.text = jsonParser.getValueAsString(null);
    } else {
      // All other keys are handed to the GenericProfileSocial mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSocialPost object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null text leaves the key out instead of writing JSON null.
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }
    // Passing false makes the parent write into this object without extra braces.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
