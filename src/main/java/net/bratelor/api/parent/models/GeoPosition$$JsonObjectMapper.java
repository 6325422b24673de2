/*
 * Converts GeoPosition to and from JSON for LoganSquare: a "type" string and a "coordinates" array
 * of numbers read into a List<Double>. parse walks the keys and parseField stores the two known
 * ones, ignoring the rest. serialize writes them back and omits either one when null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class GeoPosition$$JsonObjectMapper extends JsonMapper<GeoPosition> {

  @Override
  public GeoPosition parse(JsonParser jsonParser) throws IOException {
    GeoPosition instance = new GeoPosition();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // not an object: skip it
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null returns null rather than an empty position.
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
  public void parseField(GeoPosition instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("coordinates".equals(fieldName)) {
      // A value that is not an array sets coordinates to null, while [] gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Double> collection1 = new ArrayList<Double>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Double item1;
          // JSON null elements stay null. A numeric string such as "1.5" converts, and a value
          // that cannot be converted reads as 0.0.
          item1 = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : Double.valueOf(jsonParser.getValueAsDouble());
          collection1.add(item1);
        }
        instance.coordinates = collection1;
      } else {
        instance.coordinates = null;
      }
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GeoPosition object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.coordinates != null) {
      jsonGenerator.writeFieldName("coordinates");
      jsonGenerator.writeStartArray();
      for (Double element1 : object.coordinates) {
        // Null entries are dropped when writing, so [30.5, null, 50.1] is written as [30.5, 50.1]
        // and the later values move down one position.
        if (element1 != null) {
          jsonGenerator.writeNumber(element1.doubleValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
