/*
 * Reads and writes EmptyResponse as a JSON object with an integer code and a string message. parse
 * creates the instance, walks the object's fields and hands each one to parseField by name,
 * returning null when the token checked is not START_OBJECT; serialize always writes code and
 * writes message only when it is non-null.
 */
package net.bratelor.library.api.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class EmptyResponse$$JsonObjectMapper extends JsonMapper<EmptyResponse> {

  @Override
  public EmptyResponse parse(JsonParser jsonParser) throws IOException {
    EmptyResponse instance = new EmptyResponse();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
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
  public void parseField(EmptyResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names other than code and message are ignored, leaving the instance's defaults of 0 for code
    // and null for message.
    if ("code".equals(fieldName)) {
      instance.code = jsonParser.n();
    } else if ("message".equals(fieldName)) {
      instance.message = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(EmptyResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    jsonGenerator.writeNumberField("code", object.code);
    if (object.message != null) {
      jsonGenerator.writeStringField("message", object.message);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

}
