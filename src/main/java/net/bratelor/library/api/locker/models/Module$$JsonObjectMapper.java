/*
 * Maps Module to and from a JSON object with two string keys, "link" and "version". parse returns
 * null for input that is not an object and otherwise passes each field name to parseField, which
 * ignores unknown keys. serialize leaves out either field when it is null, so a null field
 * round-trips as an absent key.
 */
package net.bratelor.library.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Module$$JsonObjectMapper
  extends JsonMapper<Module>
{
  @Override
  public final Module parse(JsonParser jsonParser)
    throws IOException
  {
    Module localModule = new Module();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT)
    {
      jsonParser.c();
      return null;
    }
    for (;;)
    {
      JsonToken token = jsonParser.b();
      if (token == JsonToken.END_OBJECT) {
        break;
      }
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(localModule, fieldName, jsonParser);
      jsonParser.c();
    }
    return localModule;
  }
  
  @Override
  public final void parseField(Module localModule, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    if ("link".equals(fieldName)) {
      // getValueAsString(null) yields null for a JSON null, so the field becomes null rather than
      // the text "null".
      localModule.link = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      localModule.version = jsonParser.getValueAsString(null);
    }
  }
  
  @Override
  public final void serialize(Module module, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (module.link != null) {
      jsonGenerator.writeStringField("link", module.link);
    }
    if (module.version != null) {
      jsonGenerator.writeStringField("version", module.version);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
