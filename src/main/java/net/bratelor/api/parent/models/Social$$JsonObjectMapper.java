package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Social$$JsonObjectMapper extends JsonMapper<Social> {
  @Override
  public Social parse(JsonParser jsonParser) throws IOException {
    Social instance = new Social();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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
    instance.resolveSocialType();
    return instance;
  }

  @Override
  public void parseField(Social instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("profile".equals(fieldName)) {
      instance.profile = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("social".equals(fieldName)) {
      instance.social = jsonParser.getValueAsString(null);
    } else if ("external_id".equals(fieldName)) {
      instance.externalId = jsonParser.getValueAsString(null);
    } else if ("cookies".equals(fieldName)) {
      instance.cookies = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Social object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    String social = object.socialType != null ? object.socialType.name() : object.social;
    if (social != null) {
      jsonGenerator.writeStringField("social", social);
    }
    if (object.externalId != null) {
      jsonGenerator.writeStringField("external_id", object.externalId);
    }
    if (object.cookies != null) {
      jsonGenerator.writeStringField("cookies", object.cookies);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
