package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Primitive fields need no null defaults: an absent key leaves 0 or false.
 */
public final class Application$$JsonObjectMapper extends JsonMapper<Application> {
  private static final JsonMapper<GenericDomain> parentObjectMapper = LoganSquare.mapperFor(GenericDomain.class);

  @Override
  public Application parse(JsonParser jsonParser) throws IOException {
    Application instance = new Application();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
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
  public void parseField(Application instance, String fieldName, JsonParser jsonParser) throws IOException {
    // This key is camelCase while the others are snake_case. Parse and serialize use the same
    // spelling.
    if ("ageCategory".equals(fieldName)) {
      instance.ageCategory = jsonParser.n();
    } else if ("code".equals(fieldName)) {
      instance.code = jsonParser.a((String) null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.a((String) null);
    } else if ("is_global_block".equals(fieldName)) {
      instance.isGlobalBlock = jsonParser.q();
    } else if ("is_manageable".equals(fieldName)) {
      instance.isManageable = jsonParser.q();
    } else if ("is_system".equals(fieldName)) {
      instance.isSystem = jsonParser.q();
    } else if ("mode".equals(fieldName)) {
      instance.mode = jsonParser.n();
    } else if ("os".equals(fieldName)) {
      instance.os = jsonParser.a((String) null);
    } else {
      // Keys not handled here go to the GenericDomain mapper, which fills the inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(Application object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Primitive fields are always written, even when never parsed, so an absent key comes back out
    // as 0 or false.
    jsonGenerator.a("ageCategory", object.ageCategory);

    if (object.code != null) {
      jsonGenerator.a("code", object.code);
    }

    if (object.icon != null) {
      jsonGenerator.a("icon", object.icon);
    }

    jsonGenerator.a("is_global_block", object.isGlobalBlock);
    jsonGenerator.a("is_manageable", object.isManageable);
    jsonGenerator.a("is_system", object.isSystem);
    jsonGenerator.a("mode", object.mode);

    if (object.os != null) {
      jsonGenerator.a("os", object.os);
    }
    // GenericDomain fields are written with writeStartAndEnd false, so they join this object
    // instead of opening a nested one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
