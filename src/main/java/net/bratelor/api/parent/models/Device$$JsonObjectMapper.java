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
   * Looked up on first use, not at class load. Concurrent first calls may each do the lookup, and
   * the last write is kept.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public Device parse(JsonParser jsonParser) throws IOException {
    Device instance = new Device();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that is not an object gives null instead of a Device.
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
  public void parseField(Device instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("creation_date".equals(fieldName)) {
      // Both dates use the same converter, so a change to the Date format affects creation and
      // modification dates alike.
      instance.creationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      // Only a JSON null leaves id null; other tokens go through o().
      instance.id = jsonParser.e() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.o());
    } else if ("model".equals(fieldName)) {
      instance.model = jsonParser.a((String) null);
    } else if ("modification_date".equals(fieldName)) {
      instance.modificationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("platform".equals(fieldName)) {
      instance.platform = jsonParser.a((String) null);
    } else if ("push_token".equals(fieldName)) {
      instance.pushToken = jsonParser.a((String) null);
    } else if ("uuid".equals(fieldName)) {
      instance.uuid = jsonParser.a((String) null);
    } else if ("version".equals(fieldName)) {
      instance.version = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(Device object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Null fields are skipped rather than written as JSON null, so a parsed copy keeps them null.
    if (object.creationDate != null) {
      getDateTypeConverter().serialize(object.creationDate, "creation_date", true, jsonGenerator);
    }
    if (object.id != null) {
      jsonGenerator.a("id", object.id.longValue());
    }
    if (object.model != null) {
      jsonGenerator.a("model", object.model);
    }
    if (object.modificationDate != null) {
      getDateTypeConverter().serialize(object.modificationDate, "modification_date", true, jsonGenerator);
    }
    if (object.platform != null) {
      jsonGenerator.a("platform", object.platform);
    }
    if (object.pushToken != null) {
      jsonGenerator.a("push_token", object.pushToken);
    }
    if (object.uuid != null) {
      jsonGenerator.a("uuid", object.uuid);
    }
    if (object.version != null) {
      jsonGenerator.a("version", object.version);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * Called for every date field. The lookup runs only while the cached converter is null.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
