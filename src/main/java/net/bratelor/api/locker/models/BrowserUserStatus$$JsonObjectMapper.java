/*
 * Converts BrowserUserStatus objects to and from JSON, where the key "state" maps to the status
 * field and "token" maps to token. parse reads one object key by key through parseField, and
 * serialize writes each non-null field.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BrowserUserStatus$$JsonObjectMapper extends JsonMapper<BrowserUserStatus> {

  @Override
  public BrowserUserStatus parse(JsonParser jsonParser) throws IOException {
    BrowserUserStatus instance = new BrowserUserStatus();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for input that is not an object, after skipping its contents.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips object or array values that parseField did not read, so the loop stays on the next
      // key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BrowserUserStatus instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The JSON key is "state", not "status", and the same name is used when writing.
    if ("state".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BrowserUserStatus object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, into an object the caller has
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.status != null) {
      jsonGenerator.writeStringField("state", object.status);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
