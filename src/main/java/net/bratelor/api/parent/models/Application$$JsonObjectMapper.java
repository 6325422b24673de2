/*
 * Converts Application objects to and from JSON. Keys belonging to Application are read and
 * written here, and every other key is passed to the GenericDomain mapper, which handles the
 * inherited fields. Unlike the Account mappers, parse has no defaulting step, because the flags
 * and numbers are primitives that start as false or 0.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Application$$JsonObjectMapper extends JsonMapper<Application> {
  /**
   * The GenericDomain mapper is looked up once, when this class is loaded, and shared by all
   * parsing and serializing.
   */
  private static final JsonMapper<GenericDomain> parentObjectMapper = LoganSquare.mapperFor(GenericDomain.class);

  @Override
  public Application parse(JsonParser jsonParser) throws IOException {
    Application instance = new Application();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each field discards nested values that neither this mapper nor the parent
    // mapper consumed.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Application instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("ageCategory".equals(fieldName)) {
      // Primitive target: JSON null or an unconvertible value becomes 0, so a missing or null
      // value cannot be told apart from 0.
      instance.ageCategory = jsonParser.getValueAsInt();
    } else if ("code".equals(fieldName)) {
      instance.code = jsonParser.getValueAsString(null);
    } else if ("icon".equals(fieldName)) {
      instance.icon = jsonParser.getValueAsString(null);
    } else if ("is_global_block".equals(fieldName)) {
      // Primitive boolean, so JSON null reads as false.
      instance.isGlobalBlock = jsonParser.getValueAsBoolean();
    } else if ("is_manageable".equals(fieldName)) {
      instance.isManageable = jsonParser.getValueAsBoolean();
    } else if ("is_system".equals(fieldName)) {
      instance.isSystem = jsonParser.getValueAsBoolean();
    } else if ("mode".equals(fieldName)) {
      instance.mode = jsonParser.getValueAsInt();
    } else if ("os".equals(fieldName)) {
      instance.os = jsonParser.getValueAsString(null);
    } else {
      // Keys not handled here, including unknown ones, go to the parent mapper, which fills the
      // GenericDomain fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(Application object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Primitive fields are always written, even when they were never set, so the output always
    // contains ageCategory, mode and the three flags.
    jsonGenerator.writeNumberField("ageCategory", object.ageCategory);

    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }

    if (object.icon != null) {
      jsonGenerator.writeStringField("icon", object.icon);
    }

    jsonGenerator.writeBooleanField("is_global_block", object.isGlobalBlock);
    jsonGenerator.writeBooleanField("is_manageable", object.isManageable);
    jsonGenerator.writeBooleanField("is_system", object.isSystem);
    jsonGenerator.writeNumberField("mode", object.mode);

    if (object.os != null) {
      jsonGenerator.writeStringField("os", object.os);
    }
    // Passing false makes the parent mapper write its fields into this same object rather than a
    // nested one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
