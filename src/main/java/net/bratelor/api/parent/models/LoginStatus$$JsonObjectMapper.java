/*
 * Converts a LoginStatus to and from a JSON object using the LoganSquare mapper contract over
 * Jackson's streaming parser and generator. parse steps through the object's fields and passes
 * each name, with the parser on its value, to parseField, which fills the matching public field.
 * serialize writes the same six keys back out. sessionId and csrfToken are never read from or
 * written to JSON here.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LoginStatus$$JsonObjectMapper extends JsonMapper<LoginStatus> {
  @Override
  public LoginStatus parse(JsonParser jsonParser) throws IOException {
    LoginStatus instance = new LoginStatus();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, is skipped as a whole and
    // yields null rather than an empty LoginStatus.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // The name is read while on the FIELD_NAME token; this step moves onto the value, which is
      // where parseField expects the parser to be.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array, this moves past all of it, so the next loop step
      // lands on the next field name; keys parseField does not know are dropped this way.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LoginStatus instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("is_anonymous".equals(fieldName)) {
      instance.isAnonymous = jsonParser.getValueAsBoolean();
    } else if ("is_authenticated".equals(fieldName)) {
      instance.isAuthenticated = jsonParser.getValueAsBoolean();
    } else if ("is_mfa_enabled".equals(fieldName)) {
      instance.isMfaEnabled = jsonParser.getValueAsBoolean();
    } else if ("success".equals(fieldName)) {
      // The JSON key "success" maps to isSuccess, while the other keys are snake_case forms of
      // their field names.
      instance.isSuccess = jsonParser.getValueAsBoolean();
    } else if ("is_verified".equals(fieldName)) {
      instance.isVerified = jsonParser.getValueAsBoolean();
    } else if ("message".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null or a non-scalar value, so message can
      // end up null.
      instance.message = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(LoginStatus object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The five flags are primitives and are always written, so a false flag and a flag that was
    // absent on input look the same in the output.
    jsonGenerator.writeBooleanField("is_anonymous", object.isAnonymous);
    jsonGenerator.writeBooleanField("is_authenticated", object.isAuthenticated);
    jsonGenerator.writeBooleanField("is_mfa_enabled", object.isMfaEnabled);
    jsonGenerator.writeBooleanField("success", object.isSuccess);
    jsonGenerator.writeBooleanField("is_verified", object.isVerified);
    // message is left out entirely when null instead of being written as JSON null.
    if (object.message != null) {
      jsonGenerator.writeStringField("message", object.message);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
