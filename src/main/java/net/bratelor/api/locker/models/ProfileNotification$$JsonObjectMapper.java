package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ProfileNotification$$JsonObjectMapper extends JsonMapper<ProfileNotification> {
  @Override
  public ProfileNotification parse(JsonParser jsonParser) throws IOException {
    ProfileNotification instance = new ProfileNotification();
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
    return instance;
  }

  @Override
  public void parseField(ProfileNotification instance, String fieldName, JsonParser jsonParser) throws IOException {
    boolean isNull = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL;
    if ("id".equals(fieldName)) {
      instance.id = isNull ? null : jsonParser.getValueAsLong();
    } else if ("profile".equals(fieldName)) {
      instance.profile = isNull ? null : jsonParser.getValueAsLong();
    } else if ("type".equals(fieldName)) {
      instance.type = isNull ? null : jsonParser.getValueAsInt();
    } else if ("date".equals(fieldName)) {
      instance.date = LoganSquare.typeConverterFor(Date.class).parse(jsonParser);
    }
  }

  @Override
  public void serialize(ProfileNotification object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (object.type != null) {
      jsonGenerator.writeNumberField("type", object.type);
    }
    if (object.date != null) {
      LoganSquare.typeConverterFor(Date.class).serialize(object.date, "date", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
