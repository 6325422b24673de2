/*
 * Converts GenericProfileCall to and from JSON using the LoganSquare JsonMapper contract, reading
 * with a Jackson JsonParser and writing with a JsonGenerator. parse walks the object's keys and
 * passes each value to parseField, which fills the matching public field and ignores unknown keys.
 * serialize writes the fields back under the same keys and leaves out null references. Both
 * directions share one Date converter, which is fetched from LoganSquare on first use and then
 * kept in a static field.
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

public final class GenericProfileCall$$JsonObjectMapper extends JsonMapper<GenericProfileCall> {
  /**
   * This is null until the first date is read or written, so read it only through
   * getDateTypeConverter.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public GenericProfileCall parse(JsonParser jsonParser) throws IOException {
    GenericProfileCall instance = new GenericProfileCall();
    // A parser that has not been advanced yet sits before the first token, so it is moved onto it.
    // A parser the caller has already placed on START_OBJECT is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // not an object: skip it
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null here returns null rather than an empty instance.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // parseField leaves the parser on the value. If an unknown key holds an object or array,
      // this skips to its end so that the next nextToken lands on a field name. Scalars are
      // unaffected.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GenericProfileCall instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("count".equals(fieldName)) {
      // A JSON null or a value that cannot be converted reads as 0, the same as an absent key.
      instance.count = jsonParser.getValueAsInt();
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("direction".equals(fieldName)) {
      instance.direction = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // An explicit null keeps id null instead of 0.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("is_unknown".equals(fieldName)) {
      instance.unknown = jsonParser.getValueAsBoolean();
    } else if ("msisdn".equals(fieldName)) {
      instance.msisdn = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("profile".equals(fieldName)) {
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(GenericProfileCall object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // count and is_unknown are primitives, so they are always written, even as 0 and false. The
    // reference fields are written only when non-null.
    jsonGenerator.writeNumberField("count", object.count);
    if (object.date != null) {
      // The converter writes the "date" key itself, so no writeFieldName comes before it.
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    if (object.direction != null) {
      jsonGenerator.writeStringField("direction", object.direction);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    jsonGenerator.writeBooleanField("is_unknown", object.unknown);
    if (object.msisdn != null) {
      jsonGenerator.writeStringField("msisdn", object.msisdn);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.profileId != null) {
      jsonGenerator.writeNumberField("profile", object.profileId.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
