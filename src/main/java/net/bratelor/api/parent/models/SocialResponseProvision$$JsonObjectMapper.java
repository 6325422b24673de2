package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SocialResponseProvision$$JsonObjectMapper extends JsonMapper<SocialResponseProvision> {
  @Override
  public SocialResponseProvision parse(JsonParser jsonParser) throws IOException {
    SocialResponseProvision instance = new SocialResponseProvision();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null before any field is read, so resolveSocialType is not
    // called.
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
    // Runs after the loop, so "social" may appear anywhere in the object. It also runs when
    // "social" was missing.
    instance.resolveSocialType();
    return instance;
  }

  @Override
  public void parseField(SocialResponseProvision instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The JSON key is "profile_id" while the field is profileId. Unknown keys are ignored, and a
    // repeated key overwrites the earlier value.
    if ("account".equals(fieldName)) {
      instance.account = jsonParser.getValueAsString(null);
    } else if ("cookies".equals(fieldName)) {
      instance.cookies = jsonParser.getValueAsString(null);
    } else if ("profile_id".equals(fieldName)) {
      // The null check keeps a JSON null profile id as null rather than 0.
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("social".equals(fieldName)) {
      instance.social = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SocialResponseProvision object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The SocialResponse mapper passes true, so the provision becomes its own nested object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.account != null) {
      jsonGenerator.writeStringField("account", object.account);
    }
    if (object.cookies != null) {
      jsonGenerator.writeStringField("cookies", object.cookies);
    }
    // Every field is optional on output: a null one is omitted, not written as JSON null.
    if (object.profileId != null) {
      jsonGenerator.writeNumberField("profile_id", object.profileId.longValue());
    }
    if (object.social != null) {
      jsonGenerator.writeStringField("social", object.social);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
