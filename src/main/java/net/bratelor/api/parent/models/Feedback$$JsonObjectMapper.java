/*
 * Maps Feedback to and from a two-key JSON object. parseField reads subject and body as strings
 * and ignores other keys, and serialize writes only the keys whose values are non-null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Feedback$$JsonObjectMapper extends JsonMapper<Feedback> {

  @Override
  public Feedback parse(JsonParser jsonParser) throws IOException {
    Feedback instance = new Feedback();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value gives null instead of an empty Feedback.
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
  public void parseField(Feedback instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("body".equals(fieldName)) {
      // JSON null, an object or an array gives null. A number or boolean is kept as its text.
      instance.body = jsonParser.getValueAsString(null);
    } else if ("subject".equals(fieldName)) {
      instance.subject = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Feedback object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null body or subject is left out of the output instead of being written as JSON null.
    if (object.body != null) {
      jsonGenerator.writeStringField("body", object.body);
    }
    if (object.subject != null) {
      jsonGenerator.writeStringField("subject", object.subject);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
