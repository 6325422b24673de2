/*
 * Reads and writes ApplicationCategoriesWrapper as JSON for LoganSquare. parse returns null unless
 * the input is positioned on START_OBJECT. Otherwise it builds a new instance and passes each
 * field name to parseField. parseField matches no names, so every field in the input is passed
 * over and nothing is set from it. serialize makes calls only when writeStartAndEnd is true.
 */
package net.bratelor.library.api.locker.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ApplicationCategoriesWrapper$$JsonObjectMapper extends JsonMapper<ApplicationCategoriesWrapper> {
  @Override
  public ApplicationCategoriesWrapper parse(JsonParser jsonParser) throws IOException {
    ApplicationCategoriesWrapper instance = new ApplicationCategoriesWrapper();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    // The loop stops at END_OBJECT, so an empty object {} still yields a fresh, non-null instance.
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(ApplicationCategoriesWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
  }

  @Override
  public void serialize(ApplicationCategoriesWrapper object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false this method makes no calls at all, because no field is written
    // between the two checks.
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
