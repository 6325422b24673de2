package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ProfileApplicationTop$$JsonObjectMapper extends JsonMapper<ProfileApplicationTop> {
  /**
   * Resolved once at class load, while the date converter below is looked up on first use.
   */
  private static final JsonMapper<Application> applicationObjectMapper = LoganSquare.mapperFor(Application.class);
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public ProfileApplicationTop parse(JsonParser jsonParser) throws IOException {
    ProfileApplicationTop instance = new ProfileApplicationTop();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Any value other than an object yields null rather than an empty instance.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    // Names that parseField does not match are ignored, so unknown keys do not fail parsing.
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileApplicationTop instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("application".equals(fieldName)) {
      // A JSON null leaves the Long null instead of a number.
      instance.application = (jsonParser.e() != JsonToken.VALUE_NULL) ? jsonParser.o() : null;
    } else if ("application_object".equals(fieldName)) {
      instance.applicationObject = applicationObjectMapper.parse(jsonParser);
    } else if ("date".equals(fieldName)) {
      instance.date = getDateTypeConverter().parse(jsonParser);
    } else if ("duration".equals(fieldName)) {
      instance.duration = jsonParser.n();
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.e() != JsonToken.VALUE_NULL) ? jsonParser.o() : null;
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.e() != JsonToken.VALUE_NULL) ? jsonParser.o() : null;
    } else if ("ranges".equals(fieldName)) {
      // Any non-array value, including null, sets ranges to null. An empty array gives an empty
      // list.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<String> collection;
        for (collection = new ArrayList<String>(); jsonParser.b() != JsonToken.END_ARRAY;) {
          // A JSON null element becomes a null entry, which serialize later drops.
          collection.add(jsonParser.getValueAsString((String) null));
        }
        instance.ranges = collection;
      } else {
        instance.ranges = null;
      }
    }
  }

  @Override
  public void serialize(ProfileApplicationTop object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    // Null fields are left out entirely rather than written as JSON null.
    if (object.application != null) {
      jsonGenerator.writeNumberField("application", object.application);
    }
    if (object.applicationObject != null) {
      jsonGenerator.a("application_object");
      applicationObjectMapper.serialize(object.applicationObject, jsonGenerator, true);
    }
    if (object.date != null) {
      getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
    }
    // Always written, since a primitive cannot be null. 0 is sent when unset.
    jsonGenerator.writeNumberField("duration", object.duration);
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile);
    }
    List<String> list = object.ranges;
    if (list != null) {
      jsonGenerator.a("ranges");
      jsonGenerator.a();
      for (String item: list) {
        // Null entries are skipped, so the written array can be shorter than the list.
        if (item != null) {
          jsonGenerator.b(item);
        }
      }
      jsonGenerator.b();
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * Cached in the static field after the first lookup.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
