/*
 * Maps Device objects to and from JSON. parse iterates the object's keys and parseField sets the
 * matching field. String fields use Jackson's string coercion, the id keeps JSON null as null, and
 * the two dates go through the Date TypeConverter registered with LoganSquare. serialize writes
 * only the fields that are non-null. The Date converter is fetched lazily through
 * getDateTypeConverter and is shared by every parse and serialize call.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class Device$$JsonObjectMapper extends JsonMapper<Device> {
  /**
   * Starts null. getDateTypeConverter fills it on first use and reuses it after that.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public Device parse(JsonParser jsonParser) throws IOException {
    Device instance = new Device();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value returns null and skips any nested content.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the object or array value of any key parseField left unread.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("creation_date".equals(fieldName)) {
      // The registered Date converter alone decides the accepted date format.
      instance.creationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("model".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null, for an object or for an array. Numbers
      // and booleans come back as their text, so "model": 5 gives "5".
      instance.model = jsonParser.getValueAsString(null);
    } else if ("modification_date".equals(fieldName)) {
      instance.modificationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("platform".equals(fieldName)) {
      instance.platform = jsonParser.getValueAsString(null);
    } else if ("push_token".equals(fieldName)) {
      instance.pushToken = jsonParser.getValueAsString(null);
    } else if ("uuid".equals(fieldName)) {
      instance.uuid = jsonParser.getValueAsString(null);
    } else if ("version".equals(fieldName)) {
      instance.version = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.creationDate != null) {
      // The converter writes the field name itself, because the third argument is true.
      getDateTypeConverter().serialize(object.creationDate, "creation_date", true, jsonGenerator);
    }
    // Each null field is left out instead of being written as JSON null, so after a round trip it
    // is absent rather than explicitly null.
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.model != null) {
      jsonGenerator.writeStringField("model", object.model);
    }
    if (object.modificationDate != null) {
      getDateTypeConverter().serialize(object.modificationDate, "modification_date", true, jsonGenerator);
    }
    if (object.platform != null) {
      jsonGenerator.writeStringField("platform", object.platform);
    }
    if (object.pushToken != null) {
      jsonGenerator.writeStringField("push_token", object.pushToken);
    }
    if (object.uuid != null) {
      jsonGenerator.writeStringField("uuid", object.uuid);
    }
    if (object.version != null) {
      jsonGenerator.writeStringField("version", object.version);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Both parse and serialize reach the converter through this method, so it is resolved at most
   * once on the normal path.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
