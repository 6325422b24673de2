/*
 * Converts a Polygon to and from JSON, with "type" as a string and "coordinates" as four levels of
 * nested arrays of numbers held in nested ArrayLists. parse walks the object's fields and
 * delegates each one to parseField, skipping nested values that parseField did not consume.
 * serialize writes coordinates first and then type, and leaves out any key whose value is null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Polygon$$JsonObjectMapper extends JsonMapper<Polygon> {
  @Override
  public Polygon parse(JsonParser jsonParser) throws IOException {
    Polygon instance = new Polygon();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and gives null instead of a Polygon.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This moves past any array or object left under an unknown key, so the loop resumes at the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Polygon instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("coordinates".equals(fieldName)) {
      // If "coordinates" is not an array, for example a JSON null, the field is set to null
      // instead of an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        // Each level loops until its own END_ARRAY, and an element that is not an array becomes a
        // null entry at that level. Example: [[[[1,2],[3,4]]]] gives one polygon with one ring of
        // two points, [1.0, 2.0] and [3.0, 4.0], which is what Polygon.getRing reads back as
        // coordinates.get(0).get(0).
        ArrayList<List<List<List<Double>>>> collection8 = new ArrayList<List<List<List<Double>>>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ArrayList<List<List<Double>>> collection7;
          if (jsonParser.getCurrentToken()== JsonToken.START_ARRAY) {
            collection7 = new ArrayList<List<List<Double>>>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              ArrayList<List<Double>> collection6;
              if (jsonParser.getCurrentToken()== JsonToken.START_ARRAY) {
                collection6 = new ArrayList<List<Double>>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                  ArrayList<Double> collection5;
                  if (jsonParser.getCurrentToken()== JsonToken.START_ARRAY) {
                    collection5 = new ArrayList<Double>();
                    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                      // A JSON null point value is stored as a null Double, and any other scalar
                      // is converted with getValueAsDouble.
                      collection5.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsDouble());
                    }
                  } else {
                    collection5 = null;
                  }
                  collection6.add(collection5);
                }
              } else {
                collection6 = null;
              }
              collection7.add(collection6);
            }
          } else {
            collection7 = null;
          }
          collection8.add(collection7);
        }
        // The list is assigned only after the whole nested array has been read, so the field never
        // holds a partly built structure.
        instance.coordinates = collection8;
      } else {
        instance.coordinates = null;
      }
    } else if ("type".equals(fieldName)) {
      // getValueAsString(null) gives null when "type" is JSON null or not a scalar.
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Polygon object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<List<List<List<Double>>>> lslslslsd30 = object.coordinates;
    // When coordinates is null the "coordinates" key is not written at all.
    if (lslslslsd30 != null) {
      jsonGenerator.writeFieldName("coordinates");
      jsonGenerator.writeStartArray();
      // At every level, null list entries and null numbers are left out of the output instead of
      // being written as JSON null, so each nested array is written with only its non-null
      // members.
      for (List<List<List<Double>>> lslslsd30 : lslslslsd30) {
        if (lslslsd30 != null) {
          if (lslslsd30 != null) {
            jsonGenerator.writeStartArray();
            for (List<List<Double>> lslsd30 : lslslsd30) {
              if (lslsd30 != null) {
                if (lslsd30 != null) {
                  jsonGenerator.writeStartArray();
                  for (List<Double> lsd30 : lslsd30) {
                    if (lsd30 != null) {
                      if (lsd30 != null) {
                        jsonGenerator.writeStartArray();
                        for (Double sd30 : lsd30) {
                          if (sd30 != null) {
                            jsonGenerator.writeNumber(sd30.doubleValue());
                          }
                        }
                        jsonGenerator.writeEndArray();
                      }
                    }
                  }
                  jsonGenerator.writeEndArray();
                }
              }
            }
            jsonGenerator.writeEndArray();
          }
        }
      }
      jsonGenerator.writeEndArray();
    }
    // type is written only when it is non-null.
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
