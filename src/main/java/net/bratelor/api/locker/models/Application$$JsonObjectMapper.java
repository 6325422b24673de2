/*
 * Converts Application objects to and from JSON with Jackson's streaming parser and generator.
 * Snake_case keys such as version_code map to the model's camelCase fields. parse checks for an
 * opening brace, then reads one key at a time and hands parseField a parser already moved onto
 * that key's value. serialize writes the fields back, leaving out null references but always
 * writing the primitive ones.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Application$$JsonObjectMapper extends JsonMapper<Application> {

  @Override
  public Application parse(JsonParser jsonParser) throws IOException {
    Application instance = new Application();
    // A fresh parser has no current token yet, so it is advanced once; a parser a caller has
    // already positioned is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input other than an object, including a JSON null or an array, yields null; skipChildren
    // steps over an array so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass lands on a field name, and nextToken then moves to its value before parseField
    // reads it.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array that parseField left unread, such as an unknown key holding an
      // object; after categories the parser already sits on the closing bracket, so nothing is
      // skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Application instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A key that matches no branch falls through and is ignored.
    if ("categories".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> categoryList = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long categoryId;
          // Null elements are kept as null entries, so [4, null, 9] becomes a three-element list;
          // a non-numeric element reads as 0.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            categoryId = null;
          } else {
            categoryId = jsonParser.getValueAsLong();
          }
          categoryList.add(categoryId);
        }
        instance.categories = categoryList;
      } else {
        instance.categories = null;
      }
    } else if ("code".equals(fieldName)) {
      instance.code = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      Long tmpValue;
      // Checking for a JSON null keeps id null instead of 0.
      if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
        tmpValue = null;
      } else {
        tmpValue = jsonParser.getValueAsLong();
      }
      instance.id = tmpValue;
    } else if ("installer_package_name".equals(fieldName)) {
      instance.installerPackageName = jsonParser.getValueAsString(null);
    } else if ("is_system".equals(fieldName)) {
      instance.isSystem = jsonParser.getValueAsBoolean();
    } else if ("mode".equals(fieldName)) {
      instance.mode = jsonParser.getValueAsInt();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("os".equals(fieldName)) {
      instance.os = jsonParser.getValueAsString(null);
    } else if ("version_code".equals(fieldName)) {
      instance.versionCode = jsonParser.getValueAsInt();
    } else if ("version_name".equals(fieldName)) {
      instance.versionName = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Application object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Long> categoryIds = object.categories;
    if (categoryIds != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (Long categoryId : categoryIds) {
        // Null elements are dropped on output, so [4, null, 9] is written as [4,9] and reads back
        // with two entries.
        if (categoryId != null) {
          jsonGenerator.writeNumber(categoryId.longValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.installerPackageName != null) {
      jsonGenerator.writeStringField("installer_package_name", object.installerPackageName);
    }
    // isSystem, mode and versionCode are primitives, so they are written even when false or 0.
    jsonGenerator.writeBooleanField("is_system", object.isSystem);
    jsonGenerator.writeNumberField("mode", object.mode);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.os != null) {
      jsonGenerator.writeStringField("os", object.os);
    }
    jsonGenerator.writeNumberField("version_code", object.versionCode);
    if (object.versionName != null) {
      jsonGenerator.writeStringField("version_name", object.versionName);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
