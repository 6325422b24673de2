/*
 * Converts Favorite objects to and from JSON for LoganSquare, reading with Jackson's streaming
 * parser and writing with its generator. parse returns null unless the input is a JSON object, and
 * otherwise hands each field name to parseField, which copies known keys into a new Favorite and
 * ignores the rest. serialize writes each object field only when it is set, while the primitive
 * index is always written under the short key "i". Both date fields go through one Date converter
 * that is looked up once and kept in a static field.
 */
package net.bratelor.library.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class Favorite$$JsonObjectMapper
    extends JsonMapper<Favorite>
{
  /**
   * Filled on first use by getjava_util_Date_type_converter and then shared by every use of this
   * mapper.
   */
  private static TypeConverter<Date> java_util_Date_type_converter;
  

  @Override
  public final Favorite parse(JsonParser jsonParser)
    throws IOException
  {
    Favorite localFavorite = new Favorite();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT)
    {
      jsonParser.c();
      // Input that is not a JSON object yields null rather than an empty Favorite.
      return null;
    }
    for (;;)
    {
      JsonToken token = jsonParser.b();
      if (token == JsonToken.END_OBJECT) {
        break;
      }
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(localFavorite, fieldName, jsonParser);
      jsonParser.c();
    }
    return localFavorite;
  }
  
  @Override
  public final void parseField(Favorite localFavorite, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    if ("create_date".equals(fieldName))
    {
      localFavorite.createDate = ((Date)getjava_util_Date_type_converter().parse(jsonParser));
    }
    else if ("id".equals(fieldName))
    {
      // A JSON null gives a null id, so a missing key and an explicit null both leave id null.
      localFavorite.id = (jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null);
    }
    else if ("i".equals(fieldName))
    {
      // index is a primitive, so when "i" is absent it stays 0.
      localFavorite.index = jsonParser.n();
    }
    else if ("modification_date".equals(fieldName))
    {
      localFavorite.modificationDate = ((Date)getjava_util_Date_type_converter().parse(jsonParser));
    }
    else if ("name".equals(fieldName))
    {
      localFavorite.name = jsonParser.getValueAsString(null);
    }
    else if ("url".equals(fieldName))
    {
      localFavorite.url = jsonParser.getValueAsString(null);
    }
  }
  
  @Override
  public final void serialize(Favorite favorite, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (favorite.createDate != null)
    {
      getjava_util_Date_type_converter().serialize(favorite.createDate, "create_date", true, jsonGenerator);
    }
    if (favorite.id != null) {
      jsonGenerator.writeNumberField("id", favorite.id.longValue());
    }
    // Written even when 0, unlike the other fields, which are left out when null.
    jsonGenerator.writeNumberField("i", favorite.index);
    if (favorite.modificationDate != null)
    {
      getjava_util_Date_type_converter().serialize(favorite.modificationDate, "modification_date", true, jsonGenerator);
    }
    if (favorite.name != null) {
      jsonGenerator.writeStringField("name", favorite.name);
    }
    if (favorite.url != null) {
      jsonGenerator.writeStringField("url", favorite.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
  
  private static final TypeConverter<Date> getjava_util_Date_type_converter()
  {
    // Only the first call asks LoganSquare for its Date converter; later calls return the cached
    // one.
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }
}
