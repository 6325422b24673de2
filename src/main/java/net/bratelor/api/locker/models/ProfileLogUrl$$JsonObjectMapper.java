/*
 * Converts ProfileLogUrl records to and from JSON for LoganSquare, using Jackson's token stream.
 * parse confirms the input is an object and loops over its keys, each handed to parseField, which
 * stores known values and ignores others. serialize writes each non-null field under the same key
 * names. A Date converter, fetched lazily and cached statically, handles the date field both ways.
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

public final class ProfileLogUrl$$JsonObjectMapper extends JsonMapper<ProfileLogUrl> {
  /**
   * Null until getDateTypeConverter first runs, then reused by all instances.
   */
  private static TypeConverter<Date> DATE_TYPE_CONVERTER;

  @Override
  public ProfileLogUrl parse(JsonParser jsonParser) throws IOException {
    ProfileLogUrl instance = new ProfileLogUrl();
    // Advances a parser that has not read any token yet; one already on the object start stays
    // put.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object input, JSON null included, is skipped and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array value that parseField did not read, so unknown nested keys
      // do not break the loop.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileLogUrl instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      instance.action = jsonParser.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      // The date value is handed to the shared converter, so its accepted format is whatever that
      // converter parses.
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("domain".equals(fieldName)) {
      instance.domain = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // Only a JSON null gives a null id; a number or numeric string is read with getValueAsLong.
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("reason".equals(fieldName)) {
      instance.reason = jsonParser.getValueAsString(null);
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileLogUrl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Each string field is written only when non-null, so absent values do not appear as JSON
    // nulls.
    if (object.action != null) {
      jsonGenerator.writeStringField("action", object.action);
    }

    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }

    if (object.domain != null) {
      jsonGenerator.writeStringField("domain", object.domain);
    }

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }

    if (object.reason != null) {
      jsonGenerator.writeStringField("reason", object.reason);
    }

    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }

    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the Date converter in LoganSquare's registry once and stores it for later calls.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }
}
