/*
 * Converts ProfileSchedule records to and from JSON for LoganSquare with Jackson's streaming API.
 * parse checks for an object and sends each key to parseField, which reads two lists of ids, two
 * times through a cached java.sql.Time converter, eleven boolean flags, the id and the name.
 * serialize writes the same keys back, always including the flags and skipping null references.
 * Both directions share one Time converter fetched lazily from LoganSquare.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.List;

public final class ProfileSchedule$$JsonObjectMapper extends JsonMapper<ProfileSchedule> {
  /**
   * Filled by the first getTimeTypeConverter call and reused for begin_time and end_time in both
   * directions.
   */
  private static TypeConverter<Time> TIME_TYPE_CONVERTER;

  @Override
  public ProfileSchedule parse(JsonParser jsonParser) throws IOException {
    ProfileSchedule instance = new ProfileSchedule();
    // Moves an unstarted parser onto its first token so the object check can run.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, JSON null included, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After an array field the parser already sits on END_ARRAY, so this does nothing; it only
      // matters for unread nested values, such as under an unknown key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSchedule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applications".equals(fieldName)) {
      // Only an actual array builds a list; a JSON null or any other value sets applications to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Long> list = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long item;

          // A null element is kept as null, so the input [1, null, 2] gives a list of three items.
          item = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
          list.add(item);
        }
        instance.applications = list;
      } else {
        instance.applications = null;
      }
    } else if ("begin_time".equals(fieldName)) {
      // begin_time is passed to the shared Time converter, so its format is whatever that
      // converter accepts.
      instance.beginTime = getTimeTypeConverter().parse(jsonParser);
    } else if ("application_categories".equals(fieldName)) {
      // Same rules as applications: a non-array value gives null, and null elements are kept.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Long> list = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long item;

          item = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
          list.add(item);
        }
        instance.categories = list;
      } else {
        instance.categories = null;
      }
    } else if ("end_time".equals(fieldName)) {
      instance.endTime = getTimeTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("is_block_all".equals(fieldName)) {
      // getValueAsBoolean gives false for a JSON null or a missing value, and true for a nonzero
      // integer or the string "true".
      instance.isBlockAll = jsonParser.getValueAsBoolean();
    } else if ("is_call_disabled".equals(fieldName)) {
      instance.isCallsDisabled = jsonParser.getValueAsBoolean();
    } else if ("is_enabled".equals(fieldName)) {
      instance.isEnabled = jsonParser.getValueAsBoolean();
    } else if ("day_fri".equals(fieldName)) {
      // Each day_* key maps to one weekday flag, read with the same boolean rules as above.
      instance.isFriday = jsonParser.getValueAsBoolean();
    } else if ("day_mon".equals(fieldName)) {
      instance.isMonday = jsonParser.getValueAsBoolean();
    } else if ("day_sat".equals(fieldName)) {
      instance.isSaturday = jsonParser.getValueAsBoolean();
    } else if ("day_sun".equals(fieldName)) {
      instance.isSunday = jsonParser.getValueAsBoolean();
    } else if ("day_thu".equals(fieldName)) {
      instance.isThursday = jsonParser.getValueAsBoolean();
    } else if ("day_tue".equals(fieldName)) {
      instance.isTuesday = jsonParser.getValueAsBoolean();
    } else if ("day_wed".equals(fieldName)) {
      instance.isWednesday = jsonParser.getValueAsBoolean();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileSchedule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null list writes no key at all, while an empty list writes an empty array.
    List<Long> applications = object.applications;
    if (applications != null) {
      jsonGenerator.writeFieldName("applications");
      jsonGenerator.writeStartArray();

      for (Long applicationId : applications) {
        // Null elements are dropped on output, so a list [1, null, 2] is written as [1, 2].
        if (applicationId != null) {
          jsonGenerator.writeNumber(applicationId.longValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.beginTime != null) {
      // The Time converter writes the field name itself, as the true argument asks it to.
      getTimeTypeConverter().serialize(object.beginTime, "begin_time", true, jsonGenerator);
    }

    // Written under application_categories, the same key parseField reads into categories.
    List<Long> categories = object.categories;
    if (categories != null) {
      jsonGenerator.writeFieldName("application_categories");
      jsonGenerator.writeStartArray();

      for (Long categoryId : categories) {
        if (categoryId != null) {
          jsonGenerator.writeNumber(categoryId.longValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.endTime != null) {
      getTimeTypeConverter().serialize(object.endTime, "end_time", true, jsonGenerator);
    }

    // Left out when null, so a schedule parsed without an id is written back without one.
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }

    // All eleven flags are primitives and always written, so a schedule parsed without them is
    // written back with each set to false.
    jsonGenerator.writeBooleanField("is_block_all", object.isBlockAll);

    jsonGenerator.writeBooleanField("is_call_disabled", object.isCallsDisabled);

    jsonGenerator.writeBooleanField("is_enabled", object.isEnabled);

    jsonGenerator.writeBooleanField("day_fri", object.isFriday);

    jsonGenerator.writeBooleanField("day_mon", object.isMonday);

    jsonGenerator.writeBooleanField("day_sat", object.isSaturday);

    jsonGenerator.writeBooleanField("day_sun", object.isSunday);

    jsonGenerator.writeBooleanField("day_thu", object.isThursday);

    jsonGenerator.writeBooleanField("day_tue", object.isTuesday);

    jsonGenerator.writeBooleanField("day_wed", object.isWednesday);

    // name is left out when null rather than written as a JSON null.
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the java.sql.Time converter in LoganSquare's registry once and stores it for later
   * calls.
   */
  private static final TypeConverter<Time> getTimeTypeConverter() {
    if (TIME_TYPE_CONVERTER == null) {
      TIME_TYPE_CONVERTER = LoganSquare.typeConverterFor(Time.class);
    }
    return TIME_TYPE_CONVERTER;
  }
}
