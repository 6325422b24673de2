package net.bratelor.library.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Token$$JsonObjectMapper extends JsonMapper<Token> {
  @Override
  public Token parse(JsonParser jsonParser) throws IOException {
    Token instance = new Token();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Non-object input yields null instead of an instance.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(Token instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match exactly. Unknown keys are skipped, and a repeated key overwrites the earlier
    // value.
    if ("password".equals(fieldName)) {
      instance.password = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    } else if ("username".equals(fieldName)) {
      instance.username = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Token object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets the caller write these fields inside an object it opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null fields are omitted rather than written as JSON null. Parsing the output gives them back
    // as null, because an absent key leaves the field unset.
    if (object.password != null) {
      jsonGenerator.writeStringField("password", object.password);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (object.username != null) {
      jsonGenerator.writeStringField("username", object.username);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
