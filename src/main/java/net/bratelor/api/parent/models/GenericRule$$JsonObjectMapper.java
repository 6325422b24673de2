package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Day flags use the keys day_mon through day_sun, and "profile" fills profileId. The transient
 * local flags are never read or written.
 */
public final class GenericRule$$JsonObjectMapper extends JsonMapper<GenericRule> {

  @Override
  public GenericRule parse(JsonParser jsonParser) throws IOException {
    // Input that is not an object returns null, not a rule with every flag false.
    GenericRule instance = new GenericRule();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // not an object: skip it
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(GenericRule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applications".equals(fieldName)) {
      // Any value that is not an array, JSON null included, sets the list to null; "[]" gives an
      // empty list.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          Long item1;
          // JSON null elements are kept as null entries, so [4, null, 7] parses to three items.
          item1 = (jsonParser.e() == JsonToken.VALUE_NULL) ? null : Long.valueOf(jsonParser.o());
          collection1.add(item1);
        }
        instance.applications = collection1;
      } else {
        instance.applications = null;
      }
    } else if ("application_categories".equals(fieldName)) {
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection2 = new ArrayList<Long>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          Long item2;
          item2 = (jsonParser.e() == JsonToken.VALUE_NULL) ? null : Long.valueOf(jsonParser.o());
          collection2.add(item2);
        }
        instance.categories = collection2;
      } else {
        instance.categories = null;
      }
    } else if ("id".equals(fieldName)) {
      // A JSON null keeps id null rather than 0.
      instance.id = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    } else if ("is_enabled".equals(fieldName)) {
      // Missing boolean keys leave the flag false, so an omitted day reads as not selected.
      instance.isEnabled = jsonParser.q();
    } else if ("day_fri".equals(fieldName)) {
      instance.isFriday = jsonParser.q();
    } else if ("day_mon".equals(fieldName)) {
      instance.isMonday = jsonParser.q();
    } else if ("day_sat".equals(fieldName)) {
      instance.isSaturday = jsonParser.q();
    } else if ("day_sun".equals(fieldName)) {
      instance.isSunday = jsonParser.q();
    } else if ("day_thu".equals(fieldName)) {
      instance.isThursday = jsonParser.q();
    } else if ("day_tue".equals(fieldName)) {
      instance.isTuesday = jsonParser.q();
    } else if ("day_wed".equals(fieldName)) {
      instance.isWednesday = jsonParser.q();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("profile".equals(fieldName)) {
      instance.profileId = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    }
  }

  @Override
  public void serialize(GenericRule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Only a null list skips this block; an empty one still goes through it with no elements.
    if (object.applications != null) {
      jsonGenerator.a("applications");
      jsonGenerator.a();
      for (Long element1 : object.applications) {
        // Null entries are dropped on write, so [4, null, 7] goes out as [4, 7] and a
        // parse-then-write round trip can shrink the list.
        if (element1 != null) {
          jsonGenerator.a(element1.longValue());
        }
      }
      jsonGenerator.b();
    }
    if (object.categories != null) {
      jsonGenerator.a("application_categories");
      jsonGenerator.a();
      for (Long element2 : object.categories) {
        if (element2 != null) {
          jsonGenerator.a(element2.longValue());
        }
      }
      jsonGenerator.b();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    // is_enabled and all seven day flags are always written, even when false.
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
      jsonGenerator.d();
    }
  }
}
