/*
 * Converts GenericRule to and from JSON for LoganSquare. parse walks the object's keys and passes
 * each value to parseField, which fills the id, name, profile link, enabled flag, seven weekday
 * flags and two lists of Long ids, ignoring other keys. serialize writes the same keys back. It
 * always emits the eight booleans and omits a null id, name, profile or list. The transient flags
 * on GenericRule are neither read nor written here.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

public final class GenericRule$$JsonObjectMapper extends JsonMapper<GenericRule> {

  @Override
  public GenericRule parse(JsonParser jsonParser) throws IOException {
    GenericRule instance = new GenericRule();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // not an object: skip it
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null returns null rather than an empty rule.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After an array field, parseField has already moved to END_ARRAY, so this does nothing
      // there. It only skips objects or arrays found under unknown keys.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GenericRule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applications".equals(fieldName)) {
      // Only a JSON array is read. A null, a number or an object sets applications to null, and
      // parse then skips the object's contents.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long item1;
          // Null elements are kept as null entries, so [4, null, 7] gives a three-element list.
          item1 = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : Long.valueOf(jsonParser.getValueAsLong());
          collection1.add(item1);
        }
        // An empty array [] gives an empty list, not null.
        instance.applications = collection1;
      } else {
        instance.applications = null;
      }
    } else if ("application_categories".equals(fieldName)) {
      // This reads the key application_categories into categories, with the same array rules as
      // applications.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection2 = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Long item2;
          item2 = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : Long.valueOf(jsonParser.getValueAsLong());
          collection2.add(item2);
        }
        instance.categories = collection2;
      } else {
        instance.categories = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("is_enabled".equals(fieldName)) {
      // A null or non-boolean value reads as false, as does an absent key, which keeps the field's
      // default.
      instance.isEnabled = jsonParser.getValueAsBoolean();
    } else if ("day_fri".equals(fieldName)) {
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
    } else if ("profile".equals(fieldName)) {
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(GenericRule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.applications != null) {
      jsonGenerator.writeFieldName("applications");
      jsonGenerator.writeStartArray();
      for (Long element1 : object.applications) {
        // Null entries are dropped when writing, so the list [4, null, 7] read above is written as
        // [4, 7].
        if (element1 != null) {
          jsonGenerator.writeNumber(element1.longValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.categories != null) {
      jsonGenerator.writeFieldName("application_categories");
      jsonGenerator.writeStartArray();
      for (Long element2 : object.categories) {
        if (element2 != null) {
          jsonGenerator.writeNumber(element2.longValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    // The flags are primitives and always written, so an absent day key read as false is written
    // back as an explicit false.
    jsonGenerator.writeBooleanField("is_enabled", object.isEnabled);
    jsonGenerator.writeBooleanField("day_fri", object.isFriday);
    jsonGenerator.writeBooleanField("day_mon", object.isMonday);
    jsonGenerator.writeBooleanField("day_sat", object.isSaturday);
    jsonGenerator.writeBooleanField("day_sun", object.isSunday);
    jsonGenerator.writeBooleanField("day_thu", object.isThursday);
    jsonGenerator.writeBooleanField("day_tue", object.isTuesday);
    jsonGenerator.writeBooleanField("day_wed", object.isWednesday);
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
}
