/*
 * Converts ProfileSocialGroup objects to and from JSON. It handles the action, groupName and
 * groupUrl keys here and passes every other key to the GenericProfileSocial mapper. parse reads
 * one object key by key through parseField. serialize writes the non-null group keys and then lets
 * the parent mapper add the inherited fields into the same object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileSocialGroup$$JsonObjectMapper extends JsonMapper<ProfileSocialGroup> {
  private static final JsonMapper<GenericProfileSocial> parentObjectMapper = LoganSquare.mapperFor(GenericProfileSocial.class);

  @Override
  public ProfileSocialGroup parse(JsonParser jsonParser) throws IOException {
    ProfileSocialGroup instance = new ProfileSocialGroup();
    // Moves a parser with no current token to its first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // If the input is not an object, it is skipped and null is returned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested value left unread, keeping the loop on keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSocialGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("groupName".equals(fieldName)) {
      instance.groupName = jsonParser.getValueAsString(null);
    } else if ("groupUrl".equals(fieldName)) {
      instance.groupUrl = jsonParser.getValueAsString(null);
    } else {
      // Any unmatched key goes to the GenericProfileSocial mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSocialGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Each string is written only when non-null, so missing values produce no key.
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }
    if (object.groupName != null) {
      jsonGenerator.writeStringField("groupName", object.groupName);
    }
    if (object.groupUrl != null) {
      jsonGenerator.writeStringField("groupUrl", object.groupUrl);
    }
    // Passing false stops the parent from adding braces, so the inherited fields follow the group
    // keys in one object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
