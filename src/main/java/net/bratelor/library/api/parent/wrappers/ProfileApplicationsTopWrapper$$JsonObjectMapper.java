/*
 * Converts ProfileApplicationsTopWrapper to and from JSON by sending every field to LoganSquare's
 * mapper for GenericWrapper<ProfileApplicationTop>, as the subclass defines no fields. parse runs
 * each field through parseField until END_OBJECT; serialize has the parent write the fields and
 * makes its own surrounding calls only when writeStartAndEnd is true.
 */
package net.bratelor.library.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.library.api.parent.models.ProfileApplicationTop;

public final class ProfileApplicationsTopWrapper$$JsonObjectMapper extends JsonMapper<ProfileApplicationsTopWrapper> {
    private JsonMapper<GenericWrapper<ProfileApplicationTop>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<ProfileApplicationTop>>() {});

    @Override
    public ProfileApplicationsTopWrapper parse(JsonParser jsonParser) throws IOException {
      // Created before the input is checked and dropped if parse returns null.
      ProfileApplicationsTopWrapper instance = new ProfileApplicationsTopWrapper();
      if (jsonParser.e() == null) {
        jsonParser.b();
      }
      // Anything but START_OBJECT as the first token makes parse return null.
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
    public void parseField(ProfileApplicationsTopWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }

    @Override
    public void serialize(ProfileApplicationsTopWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
      if (writeStartAndEnd) {
        jsonGenerator.c();
      }
      // false prevents the parent from opening or closing the object again.
      parentObjectMapper.serialize(object, jsonGenerator, false);
      if (writeStartAndEnd) {
        jsonGenerator.d();
      }
    }
}
