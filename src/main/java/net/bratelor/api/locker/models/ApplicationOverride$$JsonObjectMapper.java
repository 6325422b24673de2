/*
 * Converts ApplicationOverride objects to and from JSON, using the same key-by-key parse loop as
 * the other mappers. The three date fields are delegated to the Date type converter registered
 * with LoganSquare. That converter is fetched on first use and kept in a static field that all
 * instances of this mapper share. Every field is a reference type, so serialize writes only the
 * non-null ones.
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

public final class ApplicationOverride$$JsonObjectMapper extends JsonMapper<ApplicationOverride> {

  /**
   * Starts out null and is filled by getDateTypeConverter, so read it only through that method.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ApplicationOverride parse(JsonParser jsonParser) throws IOException {
    ApplicationOverride instance = new ApplicationOverride();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object yields null after its contents are skipped.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips an object or array value left unread by parseField, including values under unknown
      // keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ApplicationOverride instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("application".equals(fieldName)) {
      instance.application = jsonParser.getValueAsString(null);
    } else if ("begin_date".equals(fieldName)) {
      // How a date value is read depends on the registered Date converter, not on this class.
      instance.beginDate = getDateTypeConverter().parse(jsonParser);
    } else if ("creation_date".equals(fieldName)) {
      instance.creationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("end_date".equals(fieldName)) {
      instance.endDate = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      Long tmpValue;
      // Keeps a JSON null id as null rather than 0.
      if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
        tmpValue = null;
      } else {
        tmpValue = jsonParser.getValueAsLong();
      }
      instance.id = tmpValue;
    }
  }

  @Override
  public void serialize(ApplicationOverride object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }
    if (object.application != null) {
      jsonGenerator.writeStringField("application", object.application);
    }
    if (object.beginDate != null) {
      // The true flag asks the converter to write the begin_date key along with the value.
      getDateTypeConverter().serialize(object.beginDate, "begin_date", true, jsonGenerator);
    }
    if (object.creationDate != null) {
      getDateTypeConverter().serialize(object.creationDate, "creation_date", true, jsonGenerator);
    }
    if (object.endDate != null) {
      getDateTypeConverter().serialize(object.endDate, "end_date", true, jsonGenerator);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * The first call looks up the converter through LoganSquare and stores it; later calls return
   * the stored one.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
