/*
 * Maps ProfileCall to JSON by handling only its own duration key and passing every other key and
 * field to the GenericProfileCall mapper. Both parse and serialize depend on that parent mapper
 * for the inherited fields.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileCall$$JsonObjectMapper extends JsonMapper<ProfileCall> {
  /**
   * The parent class's mapper is reused, so inherited keys are read and written exactly as for
   * GenericProfileCall.
   */
  private static final JsonMapper<GenericProfileCall> parentObjectMapper = LoganSquare.mapperFor(GenericProfileCall.class);

  @Override
  public ProfileCall parse(JsonParser jsonParser) throws IOException {
    ProfileCall instance = new ProfileCall();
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
  public void parseField(ProfileCall instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("duration".equals(fieldName)) {
      // A missing key leaves 0 and JSON null also reads as 0.
      instance.duration = jsonParser.getValueAsInt();
    } else {
      // Every other key, including unknown ones, goes to the parent mapper, which decides whether
      // to fill an inherited field.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileCall object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("duration", object.duration);
    // Passing false makes the parent write its fields into the object already opened here instead
    // of starting a nested one; duration comes first.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
