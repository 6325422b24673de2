/*
 * Maps ProfileTimeLimit to and from JSON using Jackson's streaming API, under LoganSquare's
 * JsonMapper. parse steps through one object and passes each field to parseField. parseField
 * decodes two arrays of Long ids, an id, a name, two int limits and eight boolean flags, and
 * ignores unknown keys. serialize writes the arrays, id and name only when non-null, but always
 * writes the primitives, so a missing flag comes back as false and a missing limit as 0. The JSON
 * key application_categories maps to the categories field.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;

public final class ProfileTimeLimit$$JsonObjectMapper extends JsonMapper<ProfileTimeLimit> {
  @Override
  public ProfileTimeLimit parse(com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    net.bratelor.api.locker.models.ProfileTimeLimit instance = new net.bratelor.api.locker.models.ProfileTimeLimit();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value returns null, and skipChildren consumes it if it is an array or object.
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips an unread nested value of an unknown key, so the loop resumes on the next field
      // name.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(net.bratelor.api.locker.models.ProfileTimeLimit instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    if ("applications".equals(fieldName)) {
      // A value that is not an array, such as null or a number, sets applications to null instead
      // of an empty list. An empty array gives an empty list.
      if (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
        java.util.ArrayList<Long> collection1 = new java.util.ArrayList<Long>();
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
          Long collection1_item1;
          // Null entries are kept, so the list matches the array's length: [3,null,5] gives [3,
          // null, 5].
          collection1_item1 = jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? null : Long.valueOf(jp.getValueAsLong());
          collection1.add(collection1_item1);
        }
        instance.applications = collection1;
      } else {
        instance.applications = null;
      }
    } else if ("application_categories".equals(fieldName)) {
      // Same rules as applications: a non-array value gives null, and null entries are kept.
      if (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
        java.util.ArrayList<Long> collection1 = new java.util.ArrayList<Long>();
        while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
          Long collection1_item2;
          collection1_item2 = jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? null : Long.valueOf(jp.getValueAsLong());
          collection1.add(collection1_item2);
        }
        // The key application_categories fills the categories field, not a field of that name.
        instance.categories = collection1;
      } else {
        instance.categories = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("is_enabled".equals(fieldName)) {
      // getValueAsBoolean returns false for null or unconvertible tokens. Jackson reads a nonzero
      // integer as true, so 1 gives true and 0 gives false.
      instance.isEnabled = jp.getValueAsBoolean();
    } else if ("day_fri".equals(fieldName)) {
      instance.isFriday = jp.getValueAsBoolean();
    } else if ("day_mon".equals(fieldName)) {
      instance.isMonday = jp.getValueAsBoolean();
    } else if ("day_sat".equals(fieldName)) {
      instance.isSaturday = jp.getValueAsBoolean();
    } else if ("day_sun".equals(fieldName)) {
      instance.isSunday = jp.getValueAsBoolean();
    } else if ("day_thu".equals(fieldName)) {
      instance.isThursday = jp.getValueAsBoolean();
    } else if ("day_tue".equals(fieldName)) {
      instance.isTuesday = jp.getValueAsBoolean();
    } else if ("day_wed".equals(fieldName)) {
      instance.isWednesday = jp.getValueAsBoolean();
    } else if ("name".equals(fieldName)) {
      instance.name = jp.getValueAsString(null);
    } else if ("time_limit".equals(fieldName)) {
      // getValueAsInt yields 0 for null or non-numeric values, and truncates a float, so 30.7
      // becomes 30.
      instance.timeLimit = jp.getValueAsInt();
    } else if ("time_limit_override".equals(fieldName)) {
      instance.timeLimitOverride = jp.getValueAsInt();
    }
  }

  @Override
  public void serialize(net.bratelor.api.locker.models.ProfileTimeLimit object, com.fasterxml.jackson.core.JsonGenerator jgen, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.applications != null) {
      jgen.writeFieldName("applications");
      jgen.writeStartArray();
      // Null entries are skipped when writing, so [3, null, 5] is written as [3,5] and a round
      // trip shortens the list.
      for (Long obj : object.applications) {
        if (obj != null) {
          jgen.writeNumber(obj.longValue());
        }
      }
      jgen.writeEndArray();
    }
    if (object.categories != null) {
      // Written under application_categories so that parseField reads it back into categories.
      jgen.writeFieldName("application_categories");
      jgen.writeStartArray();
      for (Long obj : object.categories) {
        if (obj != null) {
          jgen.writeNumber(obj.longValue());
        }
      }
      jgen.writeEndArray();
    }
    if (object.id != null) {
      jgen.writeNumberField("id", object.id.longValue());
    }
    // Primitive fields have no null state, so every flag and both limits are written on each call,
    // even when never set.
    jgen.writeBooleanField("is_enabled", object.isEnabled);
    jgen.writeBooleanField("day_fri", object.isFriday);
    jgen.writeBooleanField("day_mon", object.isMonday);
    jgen.writeBooleanField("day_sat", object.isSaturday);
    jgen.writeBooleanField("day_sun", object.isSunday);
    jgen.writeBooleanField("day_thu", object.isThursday);
    jgen.writeBooleanField("day_tue", object.isTuesday);
    jgen.writeBooleanField("day_wed", object.isWednesday);
    if (object.name != null) {
      jgen.writeStringField("name", object.name);
    }
    jgen.writeNumberField("time_limit", object.timeLimit);
    jgen.writeNumberField("time_limit_override", object.timeLimitOverride);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
