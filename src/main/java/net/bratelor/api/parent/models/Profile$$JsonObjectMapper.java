/*
 * Converts a Profile to and from JSON. parse walks the object's fields, hands each to parseField,
 * and then calls Profile.applyDefaults so that several boxed fields are filled in when they were
 * absent or null. Nested applications and geoPosition are passed to the Application and
 * GeoPosition mappers, which are looked up once when the class loads, and every Date field goes
 * through one Date type converter that is looked up on first use and then shared in a static
 * field. serialize writes each non-null field, and geoAccuracy is always written. The transient
 * isEmpty flag is neither read nor written.
 */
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

public final class Profile$$JsonObjectMapper extends JsonMapper<Profile> {
  /**
   * These mappers are obtained from LoganSquare once, when the class is initialised, and are
   * reused for every nested value.
   */
  private static final JsonMapper<GeoPosition> GEOPOSITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(GeoPosition.class);
  private static final JsonMapper<Application> APPLICATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Application.class);

  /**
   * This is filled only through getDateTypeConverter, so parseField and serialize read it through
   * that method.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public Profile parse(JsonParser jsonParser) throws IOException {
    Profile instance = new Profile();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    // Defaults are applied after all fields have been read, so a key sent as JSON null is also
    // replaced. For example, "state": null becomes 0, and a missing "battery_level" becomes 0.
    // Profiles that are not built through parse do not get these defaults.
    instance.applyDefaults();
    return instance;
  }

  @Override
  public void parseField(Profile instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("active_application_modified".equals(fieldName)) {
      // The Date converter parses the current value token, so the date format is whatever
      // converter LoganSquare has registered for Date.
      instance.activeApplicationModified = getDateTypeConverter().parse(jsonParser);
    } else if ("ageCategory".equals(fieldName)) {
      // The int is narrowed to byte, which keeps only the low 8 bits, so an input of 200 is stored
      // as -56. JSON null is kept as null.
      instance.ageCategory = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : (byte) jsonParser.getValueAsInt();
    } else if ("applications".equals(fieldName)) {
      // A non-array value sets applications to null. For an array, each element is handed to the
      // Application mapper while the parser is on that element's first token.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Application> collection0 = new ArrayList<Application>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection0.add(APPLICATION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.applications = collection0;
      } else {
        instance.applications = null;
      }
    } else if ("avatar".equals(fieldName)) {
      instance.avatar = jsonParser.getValueAsString(null);
    } else if ("avatar_modified".equals(fieldName)) {
      instance.avatarModified = getDateTypeConverter().parse(jsonParser);
    } else if ("battery_level".equals(fieldName)) {
      // battery_level is narrowed to a byte in the same way as ageCategory.
      instance.batteryLevel = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : (byte) jsonParser.getValueAsInt();
    } else if ("battery_level_modified".equals(fieldName)) {
      instance.batteryLevelModified = getDateTypeConverter().parse(jsonParser);
    } else if ("device_model".equals(fieldName)) {
      instance.deviceModel = jsonParser.getValueAsString(null);
    } else if ("gender".equals(fieldName)) {
      instance.gender = jsonParser.getValueAsString(null);
    } else if ("geoAccuracy".equals(fieldName)) {
      // geoAccuracy is a primitive int, so getValueAsInt gives 0 for JSON null or a non-numeric
      // value.
      instance.geoAccuracy = jsonParser.getValueAsInt();
    } else if ("geoPosition".equals(fieldName)) {
      // The parser is on the nested value's first token here, which the GeoPosition mapper reads
      // as its own object.
      instance.geoPosition = GEOPOSITION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("geoPositionModificationDate".equals(fieldName)) {
      instance.geoPositionModificationDate = getDateTypeConverter().parse(jsonParser);
    } else if ("id".equals(fieldName)) {
      // Boxed fields check for VALUE_NULL first, so that JSON null stays null instead of becoming
      // 0 or false.
      instance.id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("app_review_enabled".equals(fieldName)) {
      instance.isAppReviewEnabled = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    } else if ("gallery_wifi_required".equals(fieldName)) {
      instance.isGalleryWifiRequired = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    } else if ("monitoring_mode".equals(fieldName)) {
      instance.monitoringMode = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsBoolean();
    } else if ("module_version".equals(fieldName)) {
      instance.moduleVersion = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("os".equals(fieldName)) {
      instance.os = jsonParser.getValueAsString(null);
    } else if ("screen_time".equals(fieldName)) {
      instance.screenTime = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    } else if ("state".equals(fieldName)) {
      instance.state = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt();
    } else if ("system_avatar".equals(fieldName)) {
      instance.systemAvatar = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong();
    } else if ("timeZone".equals(fieldName)) {
      // The JSON key "timeZone" maps to the field named timezone.
      instance.timezone = jsonParser.getValueAsString(null);
    } else if ("unblockPassword".equals(fieldName)) {
      instance.unblockPassword = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Profile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.activeApplicationModified != null) {
      // Passing true makes the converter write the "active_application_modified" key as well as
      // the date value.
      getDateTypeConverter().serialize(object.activeApplicationModified, "active_application_modified", true, jsonGenerator);
    }
    if (object.ageCategory != null) {
      // The byte is written as a plain JSON number.
      jsonGenerator.writeNumberField("ageCategory", object.ageCategory.byteValue());
    }
    List<Application> lapplications30 = object.applications;
    if (lapplications30 != null) {
      // The key and the array brackets are written here, and each element is written by the
      // Application mapper as a complete object with its own braces.
      jsonGenerator.writeFieldName("applications");
      jsonGenerator.writeStartArray();
      for (Application applications30 : lapplications30) {
        // Null entries in the list are skipped instead of being written as JSON null.
        if (applications30 != null) {
          APPLICATION__JSONOBJECTMAPPER.serialize(applications30, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.avatar != null) {
      jsonGenerator.writeStringField("avatar", object.avatar);
    }
    if (object.avatarModified != null) {
      getDateTypeConverter().serialize(object.avatarModified, "avatar_modified", true, jsonGenerator);
    }
    if (object.batteryLevel != null) {
      jsonGenerator.writeNumberField("battery_level", object.batteryLevel.byteValue());
    }
    if (object.batteryLevelModified != null) {
      getDateTypeConverter().serialize(object.batteryLevelModified, "battery_level_modified", true, jsonGenerator);
    }
    if (object.deviceModel != null) {
      jsonGenerator.writeStringField("device_model", object.deviceModel);
    }
    if (object.gender != null) {
      jsonGenerator.writeStringField("gender", object.gender);
    }
    // geoAccuracy is primitive and is always written, even when it is 0.
    jsonGenerator.writeNumberField("geoAccuracy", object.geoAccuracy);
    if (object.geoPosition != null) {
      // The key is written first because the GeoPosition mapper, called with true, writes only the
      // object's braces and contents.
      jsonGenerator.writeFieldName("geoPosition");
      GEOPOSITION__JSONOBJECTMAPPER.serialize(object.geoPosition, jsonGenerator, true);
    }
    if (object.geoPositionModificationDate != null) {
      getDateTypeConverter().serialize(object.geoPositionModificationDate, "geoPositionModificationDate", true, jsonGenerator);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.isAppReviewEnabled != null) {
      jsonGenerator.writeBooleanField("app_review_enabled", object.isAppReviewEnabled.booleanValue());
    }
    if (object.isGalleryWifiRequired != null) {
      jsonGenerator.writeBooleanField("gallery_wifi_required", object.isGalleryWifiRequired.booleanValue());
    }
    if (object.monitoringMode != null) {
      jsonGenerator.writeBooleanField("monitoring_mode", object.monitoringMode.booleanValue());
    }
    if (object.moduleVersion != null) {
      jsonGenerator.writeStringField("module_version", object.moduleVersion);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.os != null) {
      jsonGenerator.writeStringField("os", object.os);
    }
    if (object.screenTime != null) {
      jsonGenerator.writeNumberField("screen_time", object.screenTime.intValue());
    }
    if (object.state != null) {
      jsonGenerator.writeNumberField("state", object.state.intValue());
    }
    if (object.systemAvatar != null) {
      jsonGenerator.writeNumberField("system_avatar", object.systemAvatar.longValue());
    }
    if (object.timezone != null) {
      jsonGenerator.writeStringField("timeZone", object.timezone);
    }
    if (object.unblockPassword != null) {
      jsonGenerator.writeStringField("unblockPassword", object.unblockPassword);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Looks up the Date converter on the first call and returns the cached one on later calls.
   */
  private final static TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
