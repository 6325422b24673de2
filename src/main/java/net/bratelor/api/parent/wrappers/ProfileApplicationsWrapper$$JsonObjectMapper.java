/*
 * Converts JSON objects to ProfileApplicationsWrapper and back, relying fully on LoganSquare's
 * mapper for GenericWrapper<ProfileApplication> because the subclass declares no fields. parse
 * reads the object field by field via parseField; serialize optionally adds the outer braces and
 * asks the parent for the body.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.ProfileApplication;

public final class ProfileApplicationsWrapper$$JsonObjectMapper extends JsonMapper<ProfileApplicationsWrapper> {
    private JsonMapper<GenericWrapper<ProfileApplication>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<ProfileApplication>>() {});

    @Override
    public ProfileApplicationsWrapper parse(JsonParser jsonParser) throws IOException {
      ProfileApplicationsWrapper instance = new ProfileApplicationsWrapper();
      // A fresh parser has no current token yet, so it is moved to the first one before the
      // START_OBJECT check.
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
        // Skips any object or array value parseField did not read, keeping the loop positioned on
        // field names.
        jsonParser.skipChildren();
      }
      return instance;
    }

    @Override
    public void parseField(ProfileApplicationsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }

    @Override
    public void serialize(ProfileApplicationsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
      if (writeStartAndEnd) {
        jsonGenerator.writeStartObject();
      }
      // Passing false lets this method alone own the outer braces.
      parentObjectMapper.serialize(object, jsonGenerator, false);
      if (writeStartAndEnd) {
        jsonGenerator.writeEndObject();
      }
    }
}
