package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SocialResponse$$JsonObjectMapper extends JsonMapper<SocialResponse> {
  /**
   * Looked up once when the class loads and shared by every nested provision.
   */
  private static final JsonMapper<SocialResponseProvision> PROVISION_MAPPER = LoganSquare.mapperFor(SocialResponseProvision.class);

  @Override
  public SocialResponse parse(JsonParser jsonParser) throws IOException {
    SocialResponse instance = new SocialResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object here yields null instead of an instance, and the state is then
    // never resolved.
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
    // Runs after the loop so "state" is honoured wherever it appears in the object. Without the
    // key, state stays 0.
    instance.resolveSocialState();
    return instance;
  }

  @Override
  public void parseField(SocialResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match exactly and case-sensitively. Unknown keys are ignored, and a repeated key
    // overwrites the earlier value.
    if ("id".equals(fieldName)) {
      // The null check keeps a JSON null id as null rather than 0.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("provision".equals(fieldName)) {
      // A non-object value such as JSON null leaves provision null.
      instance.provision = PROVISION_MAPPER.parse(jsonParser);
    } else if ("recover_email".equals(fieldName)) {
      instance.recoverEmail = jsonParser.getValueAsString(null);
    } else if ("recover_sms".equals(fieldName)) {
      instance.recoverSms = jsonParser.getValueAsString(null);
    } else if ("state".equals(fieldName)) {
      instance.state = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(SocialResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.provision != null) {
      jsonGenerator.writeFieldName("provision");
      PROVISION_MAPPER.serialize(object.provision, jsonGenerator, true);
    }
    if (object.recoverEmail != null) {
      jsonGenerator.writeStringField("recover_email", object.recoverEmail);
    }
    if (object.recoverSms != null) {
      jsonGenerator.writeStringField("recover_sms", object.recoverSms);
    }
    // state is always written, even when it is 0. A null id or null strings are left out entirely.
    jsonGenerator.writeNumberField("state", object.state);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
