/*
 * Converts ProfileSocialChat objects to and from JSON. It handles the conversation, direction,
 * partner and text keys here and sends everything else to the GenericProfileSocial mapper. parse
 * loops over the keys of one object and passes each value to parseField. serialize writes
 * whichever chat fields are non-null and then has the parent mapper add the inherited social
 * fields to the same object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileSocialChat$$JsonObjectMapper extends JsonMapper<ProfileSocialChat> {
  private static final JsonMapper<GenericProfileSocial> parentObjectMapper = LoganSquare.mapperFor(GenericProfileSocial.class);

  @Override
  public ProfileSocialChat parse(JsonParser jsonParser) throws IOException {
    ProfileSocialChat instance = new ProfileSocialChat();
    // Moves a fresh parser to its first token so the object check below sees the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null or an array, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array value not read by parseField, so the loop stays on keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSocialChat instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("conversation".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null, and a number or boolean comes back as its
      // text.
      instance.conversation = jsonParser.getValueAsString(null);
    } else if ("direction".equals(fieldName)) {
      // The direction is kept as whatever string arrives, with no check on its value.
      instance.direction = jsonParser.getValueAsString(null);
    } else if ("partner".equals(fieldName)) {
      instance.partner = jsonParser.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      instance.text = jsonParser.getValueAsString(null);
    } else {
      // Other keys fall to the GenericProfileSocial mapper, which fills the inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSocialChat object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null fields are left out of the output rather than written as JSON null.
    if (object.conversation != null) {
      jsonGenerator.writeStringField("conversation", object.conversation);
    }
    if (object.direction != null) {
      jsonGenerator.writeStringField("direction", object.direction);
    }
    if (object.partner != null) {
      jsonGenerator.writeStringField("partner", object.partner);
    }
    if (object.text != null) {
      jsonGenerator.writeStringField("text", object.text);
    }
    // Passing false makes the parent write into the open object, after the chat keys.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
