/*
 * Converts ProfileInternetUrlRule objects to and from JSON with LoganSquare's mapper API over
 * Jackson streaming. All four fields are scalars, so it needs no nested mapper or type converter.
 * parse walks one JSON object, and parseField sets action, url and the two Long ids by key.
 * serialize writes back only the non-null fields.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileInternetUrlRule$$JsonObjectMapper extends JsonMapper<ProfileInternetUrlRule> {
  @Override
  public ProfileInternetUrlRule parse(JsonParser jsonParser) throws IOException {
    ProfileInternetUrlRule instance = new ProfileInternetUrlRule();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value such as null is skipped and yields null; the ProfileInternetRule mapper
    // then adds that null to its urls list.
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
  public void parseField(ProfileInternetUrlRule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.urlRuleId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("rule".equals(fieldName)) {
      // The "rule" key fills internetRuleId and "id" fills urlRuleId; a JSON null keeps either one
      // null.
      instance.internetRuleId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileInternetUrlRule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the caller must already have opened an object for these fields.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }
    if (object.urlRuleId != null) {
      jsonGenerator.writeNumberField("id", object.urlRuleId.longValue());
    }
    if (object.internetRuleId != null) {
      jsonGenerator.writeNumberField("rule", object.internetRuleId.longValue());
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
