/*
 * Converts ProfileSocialMedia objects to and from JSON. It handles the action, comment, video,
 * screenshot and url keys here and passes every other key to the GenericProfileSocial mapper.
 * parse walks one object key by key through parseField. serialize writes these keys and then lets
 * the parent mapper add the inherited fields into the same object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileSocialMedia$$JsonObjectMapper extends JsonMapper<ProfileSocialMedia> {
  private static final JsonMapper<GenericProfileSocial> parentObjectMapper = LoganSquare.mapperFor(GenericProfileSocial.class);

  @Override
  public ProfileSocialMedia parse(JsonParser jsonParser) throws IOException {
    ProfileSocialMedia instance = new ProfileSocialMedia();
    // A fresh parser is advanced once so the check below sees the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input, such as JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left unread, so the next key is read correctly.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSocialMedia instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("comment".equals(fieldName)) {
      instance.comment = jsonParser.getValueAsString(null);
    } else if ("video".equals(fieldName)) {
      // The JSON key video fills isVideo. Jackson coerces the value, so true, a nonzero integer or
      // the string "true" gives true, and null or anything else gives false.
      instance.isVideo = jsonParser.getValueAsBoolean();
    } else if ("screenshot".equals(fieldName)) {
      instance.screenshot = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    } else {
      // Unmatched keys go to the GenericProfileSocial mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSocialMedia object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // The string fields are written only when non-null.
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }
    if (object.comment != null) {
      jsonGenerator.writeStringField("comment", object.comment);
    }
    // The boolean is always written, false included, so video appears in every output.
    jsonGenerator.writeBooleanField("video", object.isVideo);
    if (object.screenshot != null) {
      jsonGenerator.writeStringField("screenshot", object.screenshot);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    // Passing false makes the parent add its fields without opening a second object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
