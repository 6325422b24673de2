/*
 * Converts ProfileSchedule objects to and from JSON with streaming Jackson calls. It handles the
 * four schedule keys itself and hands every other key to the GenericRule mapper. parse walks the
 * object one key at a time and passes each value to parseField. serialize writes the schedule keys
 * first and then has the parent mapper add the inherited fields to the same object. Both time keys
 * go through a Time type converter that is looked up on first use and then kept in a static field.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.sql.Time;

public final class ProfileSchedule$$JsonObjectMapper extends JsonMapper<ProfileSchedule> {
  /**
   * Fetched once when the class loads and used for the inherited fields in both directions.
   */
  private static final JsonMapper<GenericRule> parentObjectMapper = LoganSquare.mapperFor(GenericRule.class);
  private static TypeConverter<Time> java_sql_Time_type_converter;

  /**
   * Looks up the converter on the first call and returns the stored one after that.
   */
  private static final TypeConverter<Time> getjava_sql_Time_type_converter() {
    if (java_sql_Time_type_converter == null) {
      java_sql_Time_type_converter = LoganSquare.typeConverterFor(Time.class);
    }
    return java_sql_Time_type_converter;
  }

  @Override
  public ProfileSchedule parse(JsonParser jsonParser) throws IOException {
    ProfileSchedule instance = new ProfileSchedule();
    // A fresh parser has no current token yet, so it is moved once to reach the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other start, such as a JSON null or an array, is skipped whole and gives null rather
    // than an empty object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array value that parseField left unread, so the next nextToken
      // lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSchedule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("begin_time".equals(fieldName)) {
      instance.beginTime = getjava_sql_Time_type_converter().parse(jsonParser);
    } else if ("end_time".equals(fieldName)) {
      instance.endTime = getjava_sql_Time_type_converter().parse(jsonParser);
    } else if ("is_block_all".equals(fieldName)) {
      // Uses Jackson's coercion: true, a nonzero integer or the string "true" gives true, and
      // anything else, null included, gives false.
      instance.isBlockAll = jsonParser.getValueAsBoolean();
    } else if ("is_call_disabled".equals(fieldName)) {
      instance.isCallDisabled = jsonParser.getValueAsBoolean();
    } else {
      // Keys not named above go to the GenericRule mapper, which handles the inherited fields.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSchedule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // getBeginTime returns ApiUtils.startOfDay when the field is unset, so an unset begin time is
    // written as that default. This check omits the key only if the default is also null, and
    // end_time works the same way with ApiUtils.endOfDay.
    if (object.getBeginTime() != null) {
      getjava_sql_Time_type_converter().serialize(object.getBeginTime(), "begin_time", true, jsonGenerator);
    }
    if (object.getEndTime() != null) {
      getjava_sql_Time_type_converter().serialize(object.getEndTime(), "end_time", true, jsonGenerator);
    }
    // Unlike the time keys, the booleans are always written, false included.
    jsonGenerator.writeBooleanField("is_block_all", object.isBlockAll);
    jsonGenerator.writeBooleanField("is_call_disabled", object.isCallDisabled);
    // Passing false stops the parent from opening its own object, so the inherited fields follow
    // the schedule keys inside this one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
