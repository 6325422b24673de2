/*
 * Converts ApplicationsWrapper to and from JSON by delegating each field to the mapper LoganSquare
 * gives for GenericWrapper<Application>, as ApplicationsWrapper has no fields beyond its parent's.
 * parse steps through the fields with parseField until END_OBJECT, and serialize makes its own
 * calls around the parent's field output only when writeStartAndEnd is set.
 */
package net.bratelor.library.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.library.api.parent.models.Application;

public final class ApplicationsWrapper$$JsonObjectMapper extends JsonMapper<ApplicationsWrapper> {
    /**
     * The anonymous subclass records the generic argument, so the lookup resolves the
     * GenericWrapper<Application> mapper rather than a raw one.
     */
    private JsonMapper<GenericWrapper<Application>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<Application>>() {});

    @Override
    public ApplicationsWrapper parse(JsonParser jsonParser) throws IOException {
      ApplicationsWrapper instance = new ApplicationsWrapper();
      if (jsonParser.e() == null) {
        jsonParser.b();
      }
      // A start token other than START_OBJECT ends parsing with null.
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
    public void parseField(ApplicationsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }

    @Override
    public void serialize(ApplicationsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
      if (writeStartAndEnd) {
        jsonGenerator.c();
      }
      // false means the parent writes fields only.
      parentObjectMapper.serialize(object, jsonGenerator, false);
      if (writeStartAndEnd) {
        jsonGenerator.d();
      }
    }
}
