/*
 * Converts Interval objects to and from JSON with "begin" and "end" keys, both dates. Date parsing
 * and formatting are left to the Date type converter that LoganSquare provides, so the text format
 * is whatever that converter uses. getDateConverter looks the converter up on its first call and
 * keeps it in the static field declared at the bottom of the class.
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

public final class Interval$$JsonObjectMapper extends JsonMapper<Interval> {
  /**
   * Reading DATE_CONVERTER before its declaration is allowed because this is a method body. The
   * field holds null until the first call fills it.
   */
  private static TypeConverter<Date> getDateConverter() {
    if (DATE_CONVERTER == null) {
      DATE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
    }
    return DATE_CONVERTER;
  }

  @Override
  public Interval parse(JsonParser jsonParser) throws IOException {
    Interval instance = new Interval();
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
  public void parseField(Interval instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("begin".equals(fieldName)) {
      instance.begin = getDateConverter().parse(jsonParser);
    }
    else if ("end".equals(fieldName)) {
      instance.end = getDateConverter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(Interval object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.begin != null) {
      // The true argument makes the converter write the "begin" key before the value. The null
      // check above leaves the key out entirely when there is no date.
      getDateConverter().serialize(object.begin, "begin", true, jsonGenerator);
    }
    if (object.end != null) {
      getDateConverter().serialize(object.end, "end", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static TypeConverter<Date> DATE_CONVERTER;
}
