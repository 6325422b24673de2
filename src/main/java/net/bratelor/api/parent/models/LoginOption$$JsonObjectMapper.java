/*
 * Maps LoginOption to and from JSON with the keys "id", "confirmed", "is_interactive", "name" and
 * "persistent_id". The LoginOptions mapper calls parse for each element of its device arrays and
 * serialize for each non-null element it writes. The two flags are primitives and are always
 * written, while id, name and persistentId are omitted when null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginOption$$JsonObjectMapper extends JsonMapper<LoginOption> {
  @Override
  public LoginOption parse(JsonParser jsonParser) throws IOException {
    LoginOption instance = new LoginOption();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Returning null here means a non-object element of a device array, such as a JSON null,
      // becomes a null entry in that list.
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
  public void parseField(LoginOption instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // id is a Long, so a JSON null stays null. The two flags below are primitives and read JSON
      // null as false.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
    else if ("confirmed".equals(fieldName)) {
      instance.isConfirmed = jsonParser.getValueAsBoolean();
    }
    else if ("is_interactive".equals(fieldName)) {
      instance.isInteractive = jsonParser.getValueAsBoolean();
    }
    else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
    else if ("persistent_id".equals(fieldName)) {
      instance.persistentId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(LoginOption object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    // Both flags are written even when false, so the output always contains them.
    jsonGenerator.writeBooleanField("confirmed", object.isConfirmed);
    jsonGenerator.writeBooleanField("is_interactive", object.isInteractive);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.persistentId != null) {
      jsonGenerator.writeStringField("persistent_id", object.persistentId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
