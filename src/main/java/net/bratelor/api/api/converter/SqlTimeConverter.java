/*
 * Base LoganSquare converter for java.sql.Time values, where each subclass supplies the text
 * format. Each thread keeps its own DateFormat instance, because SimpleDateFormat is not safe for
 * concurrent use. Parsing reads the JSON value as a string, and serializing writes the formatted
 * text or a JSON null.
 */
package net.bratelor.api.api.converter;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public abstract class SqlTimeConverter implements TypeConverter<Time> {
  /**
   * Built lazily on the first get() in each thread through the subclass's createDateFormat.
   */
  private final ThreadLocal<DateFormat> formatThreadLocal = new ThreadLocal<DateFormat>() {
    @Override
    protected DateFormat initialValue() {
      return createDateFormat();
    }

    protected DateFormat createDateFormat() {
      return SqlTimeConverter.this.createDateFormat();
    }
  };

  abstract public DateFormat createDateFormat();

  @Override
  public Time parse(JsonParser jsonParser) throws IOException {
    return parseTime(jsonParser);
  }

  @Override
  public void serialize(Time object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
    serializeTime(object, fieldName, writeFieldNameForObject, jsonGenerator);
  }

  public Time parseTime(JsonParser jsonParser) throws IOException {
    String dateString = jsonParser.getValueAsString(null);
    // A missing, null or non-string value gives null instead of throwing.
    if(dateString != null) {
      try{
        Date date = formatThreadLocal.get().parse(dateString);
        return new Time(date.getTime());
      }catch(ParseException e) {
        return null;
      }
    }
    return null;
  }

  public void serializeTime(Time object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
    // With a field name this writes "name":"text"; without one it writes a bare value, such as an
    // array element. A null object writes JSON null, with its field name first when one is given.
    if(fieldName != null && object != null) {
      jsonGenerator.writeStringField(fieldName, formatThreadLocal.get().format(object));
    } else if(object != null) {
      jsonGenerator.writeString(formatThreadLocal.get().format(object));
    } else {
      if(fieldName != null) {
        jsonGenerator.writeFieldName(fieldName);
      }
      jsonGenerator.writeNull();
    }
  }
}
