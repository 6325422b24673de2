/*
 * Reads and writes GenericWrapper<T>, an object with count, next, previous and a results list
 * whose elements go through a mapper for the element type. The constructor registers this instance
 * in a shared mapper table before resolving the element mapper. parse hands each field to
 * parseField until END_OBJECT, and parseField sets one member per known key, leaving others alone;
 * serialize always writes count, writes next and previous only when non-null, and writes results
 * only when the list is non-null.
 */
package net.bratelor.library.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GenericWrapper$$JsonObjectMapper<T> extends JsonMapper<GenericWrapper<T>> {
    private final JsonMapper<T> elementMapper;

    /**
     * Default constructor for {@link GenericWrapper} only used for generic wrappers, and should be instantiated with a populated {@link SimpleArrayMap} containing all generic mappers
     */
    public GenericWrapper$$JsonObjectMapper(ParameterizedType type, ParameterizedType elementMapperType, SimpleArrayMap<ParameterizedType, JsonMapper> mappers) {
      // Registered first so that resolving the element type on the next line, if it leads back to
      // this same type, can find this instance in mappers.
      mappers.put(type, this);
      elementMapper = LoganSquare.mapperFor(elementMapperType, mappers);
    }

    @Override
    public GenericWrapper<T> parse(JsonParser jsonParser) throws IOException {
      GenericWrapper<T> instance = new GenericWrapper<>();
      if (jsonParser.e() == null) {
        jsonParser.b();
      }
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
    public void parseField(GenericWrapper<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
      if ("count".equals(fieldName)) {
        instance.count = jsonParser.n();
      }
      else if ("next".equals(fieldName)) {
        // getValueAsString(null) yields null for a JSON null or non-scalar value, so next stays
        // null and serialize later omits it.
        instance.next = jsonParser.getValueAsString(null);
      }
      else if ("previous".equals(fieldName)) {
        instance.previous = jsonParser.getValueAsString(null);
      }
      else if ("results".equals(fieldName)) {
        // Only START_ARRAY fills results: [] gives an empty list, while JSON null or any other
        // value sets results to null.
        if (jsonParser.e() == JsonToken.START_ARRAY) {
          ArrayList<T> collection1 = new ArrayList<>();
          while (jsonParser.b() != JsonToken.END_ARRAY) {
            T instance1 = elementMapper.parse(jsonParser);
            collection1.add(instance1);
          }
          instance.results = collection1;
        } else {
          instance.results = null;
        }
      }
    }

    @Override
    public void serialize(GenericWrapper<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
      if (writeStartAndEnd) {
        jsonGenerator.c();
      }
      
      jsonGenerator.writeNumberField("count", object.count);
      if (object.next != null) {
        jsonGenerator.writeStringField("next", object.next);
      }
      if (object.previous != null) {
        jsonGenerator.writeStringField("previous", object.previous);
      }
      
      List<T> listResults = object.results;
      if (listResults != null) {
        jsonGenerator.a("results");
        jsonGenerator.a();
        // Null elements are skipped: for a list [a, null, b], only a and b reach elementMapper and
        // the null is not written.
        for (T element1 : listResults) {
          if (element1 != null) {
            elementMapper.serialize(element1, jsonGenerator, true);
          }
        }
        jsonGenerator.b();
      }

      if (writeStartAndEnd) {
        jsonGenerator.d();
      }
    }
}
