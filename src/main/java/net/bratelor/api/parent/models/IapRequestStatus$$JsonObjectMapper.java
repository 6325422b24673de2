/*
 * Reads and writes IapRequestStatus as a JSON object with an "ok" flag and a free-form "data"
 * object. The "data" value is handed to the JSONObject type converter that LoganSquare supplies,
 * which is fetched on first use and kept in a static field. "ok" is read directly from the parser.
 * parse skips unknown keys after parseField ignores them.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import org.json.JSONObject;

public final class IapRequestStatus$$JsonObjectMapper extends JsonMapper<IapRequestStatus> {
  private static TypeConverter<JSONObject> JAVA_LANG_JSON_CONVERTER;

  @Override
  public IapRequestStatus parse(JsonParser jsonParser) throws IOException {
    IapRequestStatus instance = new IapRequestStatus();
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
  public void parseField(IapRequestStatus instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("data".equals(fieldName)) {
      instance.data = getJsonObjectConverter().parse(jsonParser);
    }
    else if ("ok".equals(fieldName)) {
      // isOk is a primitive, so a missing key leaves it false, and a JSON null also reads as
      // false.
      instance.isOk = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(IapRequestStatus object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.data != null) {
      getJsonObjectConverter().serialize(object.data, "data", true, jsonGenerator);
    }
    // Unlike data, ok is written on every call, as false when it was never set.
    jsonGenerator.writeBooleanField("ok", object.isOk);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks the converter up on the first call and caches it, so later calls return the same
   * instance.
   */
  private static final TypeConverter<JSONObject> getJsonObjectConverter() {
    if (JAVA_LANG_JSON_CONVERTER == null) {
      JAVA_LANG_JSON_CONVERTER = LoganSquare.typeConverterFor(JSONObject.class);
    }
    return JAVA_LANG_JSON_CONVERTER;
  }
}
