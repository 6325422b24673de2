/*
 * Converts ProfileMini records to and from JSON for LoganSquare through Jackson's streaming parser
 * and generator. parse checks for an object and feeds each key and value to parseField, which
 * fills the four known fields and ignores the rest. serialize writes every non-null field under
 * the same keys. No type converter is needed because all fields are strings or boxed numbers.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileMini$$JsonObjectMapper extends JsonMapper<ProfileMini> {
  @Override
  public ProfileMini parse(JsonParser jsonParser) throws IOException {
    ProfileMini instance = new ProfileMini();
    // Advances an unstarted parser onto its first token; a parser already on the object start is
    // left there.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, such as a JSON null, is skipped and yields null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField did not consume, keeping the loop on field
      // names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileMini instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("app_version".equals(fieldName)) {
      instance.appVersion = jsonParser.getValueAsString(null);
    } else if ("battery_level".equals(fieldName)) {
      // The int is cast to byte, keeping only its low 8 bits, so 100 stays 100 while 300 becomes
      // 44; a JSON null leaves batteryLevel null.
      instance.batteryLevel = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (byte) jsonParser.getValueAsInt() : null;
    } else if ("id".equals(fieldName)) {
      // Only a literal JSON null gives a null id; other values go through getValueAsLong.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("os_version".equals(fieldName)) {
      instance.osVersion = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileMini object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.appVersion != null) {
      jsonGenerator.writeStringField("app_version", object.appVersion);
    }

    // batteryLevel is boxed, so it is written only when non-null, as a number.
    if (object.batteryLevel != null) {
      jsonGenerator.writeNumberField("battery_level", object.batteryLevel);
    }

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }

    if (object.osVersion != null) {
      jsonGenerator.writeStringField("os_version", object.osVersion);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
