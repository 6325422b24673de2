/*
 * Converts Favorite objects to and from JSON, reading the short key "i" into index. Both date
 * fields are delegated to the Date converter that LoganSquare has registered, which is fetched on
 * first use and cached in a static field. parse walks one object key by key through parseField.
 * serialize writes reference fields only when they are set, but always writes index.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class Favorite$$JsonObjectMapper extends JsonMapper<Favorite> {

  /**
   * Null until getDateTypeConverter first runs, so read it only through that method.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public Favorite parse(JsonParser jsonParser) throws IOException {
    Favorite instance = new Favorite();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips nested values that parseField left unread, including those under unknown keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Favorite instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("create_date".equals(fieldName)) {
      instance.createDate = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      Long tmpValue;
      if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
        tmpValue = null;
      } else {
        tmpValue = jsonParser.getValueAsLong();
      }
      instance.id = tmpValue;
    } else if ("i".equals(fieldName)) {
      // A missing "i" key leaves index at 0, and a JSON null also reads as 0.
      instance.index = jsonParser.getValueAsInt();
    } else if ("modification_date".equals(fieldName)) {
      instance.modificationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Favorite object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.createDate != null) {
      getDateTypeConverter().serialize(object.createDate, "create_date", true, jsonGenerator);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    // index is a primitive, so "i" appears in every output, as 0 when it was never set.
    jsonGenerator.writeNumberField("i", object.index);
    if (object.modificationDate != null) {
      getDateTypeConverter().serialize(object.modificationDate, "modification_date", true, jsonGenerator);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the converter once, then returns the cached one.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
