package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the body and subject keys; any other key is ignored on parse.
 */
public final class Feedback$$JsonObjectMapper extends JsonMapper<Feedback> {

  @Override
  public Feedback parse(JsonParser jsonParser) throws IOException {
    Feedback instance = new Feedback();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      // Input that is not an object gives null rather than an empty Feedback.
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
  public void parseField(Feedback instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("body".equals(fieldName)) {
      instance.body = jsonParser.a((String) null);
    } else if ("subject".equals(fieldName)) {
      instance.subject = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(Feedback object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // A null body or subject is left out rather than written as JSON null. An empty string is
    // still written.
    if (object.body != null) {
      jsonGenerator.a("body", object.body);
    }
    if (object.subject != null) {
      jsonGenerator.a("subject", object.subject);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
