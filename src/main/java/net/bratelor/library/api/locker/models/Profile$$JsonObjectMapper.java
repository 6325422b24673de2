/*
 * Converts Profile objects to and from JSON for LoganSquare using Jackson's streaming parser and
 * generator. parse builds an empty Profile, feeds each field name of the input object to
 * parseField, and after the last field calls applyDefaults so batteryLevel, gmodeEnabled and state
 * end up non-null. parseField matches keys one by one and copies strings, boxed numbers and
 * booleans, dates and the applications list into the Profile, leaving unknown keys unused.
 * serialize writes only non-null fields, in a fixed order. Every date goes through one Date
 * converter fetched from LoganSquare on first use and cached.
 */
package net.bratelor.library.api.locker.models;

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

public final class Profile$$JsonObjectMapper
  extends JsonMapper<Profile>
{
  /**
   * Shared by all date fields and all uses of this mapper; null until the first date is read or
   * written.
   */
  private static TypeConverter<Date> java_util_Date_type_converter;
  

  @Override
  public final Profile parse(JsonParser jsonParser)
    throws IOException
  {
    Profile localProfile = new Profile();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT)
    {
      jsonParser.c();
      // A non-object input returns null without running applyDefaults, so callers must handle a
      // null Profile.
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
      parseField(localProfile, fieldName, jsonParser);
      jsonParser.c();
    }
    // Runs after the loop, so defaults fill only what the input left null: a "battery_level" of 5
    // stays 5, while a missing or null one becomes 0. This is the only call shown, so a Profile
    // built in code keeps its nulls.
    localProfile.applyDefaults();
    return localProfile;
  }
  
  @Override
  public final void parseField(Profile localProfile, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    // Several JSON keys differ from the Java names: "monitoring_mode" fills gmodeEnabled,
    // "timeZone" fills timezone and "screentime_counter" fills screenTimeCounter. Renaming a key
    // here needs the matching change in serialize.
    if ("active_application".equals(fieldName))
    {
      localProfile.activeApplication = jsonParser.getValueAsString(null);
    }
    else if ("active_application_modified".equals(fieldName))
    {
      localProfile.activeApplicationModified = ((Date)getjava_util_Date_type_converter().parse(jsonParser));
    }
    else if ("ageCategory".equals(fieldName))
    {
      // The value is narrowed with a (byte) cast, so anything outside -128 to 127 wraps: 300
      // arrives as 44. A JSON null keeps the field null.
      localProfile.ageCategory = (jsonParser.e() != JsonToken.VALUE_NULL ? Byte.valueOf((byte)jsonParser.n()) : null);
    }
    else if ("app_version".equals(fieldName))
    {
      localProfile.appVersion = jsonParser.getValueAsString(null);
    }
    else if ("applications".equals(fieldName))
    {
      // Any value other than an array, including JSON null, sets applications to null instead of
      // an empty list.
      if (jsonParser.e() == JsonToken.START_ARRAY)
      {
        ArrayList<String> localArrayList = new ArrayList<>();
        while (jsonParser.b() != JsonToken.END_ARRAY)
        {
          // A null element reads as a null entry; serialize skips nulls, so ["a", null] is written
          // back as ["a"].
          String str = jsonParser.getValueAsString(null);
          localArrayList.add(str);
        }
        localProfile.applications = localArrayList;
      }
      else
      {
        localProfile.applications = null;
      }
    }
    else if ("avatar".equals(fieldName))
    {
      localProfile.avatar = jsonParser.getValueAsString(null);
    }
    else if ("avatar_modified".equals(fieldName))
    {
      localProfile.avatarModified = ((Date)getjava_util_Date_type_converter().parse(jsonParser));
    }
    else if ("battery_level".equals(fieldName))
    {
      // Same byte narrowing as ageCategory: a battery level of 100 fits, but 200 would wrap to
      // -56.
      localProfile.batteryLevel = (jsonParser.e() != JsonToken.VALUE_NULL ? Byte.valueOf((byte)jsonParser.n()) : null);
    }
    else if ("battery_level_modified".equals(fieldName))
    {
      localProfile.batteryLevelModified = ((Date)getjava_util_Date_type_converter().parse(jsonParser));
    }
    else if ("deviceId".equals(fieldName))
    {
      localProfile.deviceId = jsonParser.getValueAsString(null);
    }
    else if ("device_model".equals(fieldName))
    {
      localProfile.deviceModel = jsonParser.getValueAsString(null);
    }
    else if ("gender".equals(fieldName))
    {
      localProfile.gender = jsonParser.getValueAsString(null);
    }
    else if ("geoPosition".equals(fieldName))
    {
      localProfile.geoPosition = jsonParser.getValueAsString(null);
    }
    else if ("id".equals(fieldName))
    {
      localProfile.id = (jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null);
    }
    else if ("app_review_enabled".equals(fieldName))
    {
      // These flags stay null on JSON null; unlike gmodeEnabled, appReviewEnabled and
      // galleryWifiRequired get no default.
      localProfile.appReviewEnabled = (jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null);
    }
    else if ("gallery_wifi_required".equals(fieldName))
    {
      localProfile.galleryWifiRequired = (jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null);
    }
    else if ("monitoring_mode".equals(fieldName))
    {
      // Stays null here on JSON null, but applyDefaults in parse turns that into false.
      localProfile.gmodeEnabled = (jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null);
    }
    else if ("last_update_screentime".equals(fieldName))
    {
      localProfile.lastUpdateScreenTime = ((Date)getjava_util_Date_type_converter().parse(jsonParser));
    }
    else if ("module_version".equals(fieldName))
    {
      localProfile.moduleVersion = jsonParser.getValueAsString(null);
    }
    else if ("name".equals(fieldName))
    {
      localProfile.name = jsonParser.getValueAsString(null);
    }
    else if ("os".equals(fieldName))
    {
      localProfile.os = jsonParser.getValueAsString(null);
    }
    else if ("os_version".equals(fieldName))
    {
      localProfile.osVersion = jsonParser.getValueAsString(null);
    }
    else if ("pickups_counter".equals(fieldName))
    {
      // Counters are boxed so that an absent value stays null and is then left out by serialize
      // rather than written as 0.
      localProfile.pickupsCounter = (jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
    }
    else if ("registrationId".equals(fieldName))
    {
      localProfile.registrationId = jsonParser.getValueAsString(null);
    }
    else if ("screentime_counter".equals(fieldName))
    {
      localProfile.screenTimeCounter = (jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
    }
    else if ("state".equals(fieldName))
    {
      // Like batteryLevel, a null or missing state becomes 0 once parse finishes.
      localProfile.state = (jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null);
    }
    else if ("system_avatar".equals(fieldName))
    {
      // system_avatar is a Long like id, so a JSON null leaves it null.
      localProfile.systemAvatar = (jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null);
    }
    else if ("timeZone".equals(fieldName))
    {
      localProfile.timezone = jsonParser.getValueAsString(null);
    }
    else if ("token".equals(fieldName))
    {
      localProfile.token = jsonParser.getValueAsString(null);
    }
    else if ("unblockPassword".equals(fieldName))
    {
      localProfile.unblockPassword = jsonParser.getValueAsString(null);
    }
  }
  
  @Override
  public final void serialize(Profile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    // The writeStartAndEnd flag decides whether c() and d() bracket the fields; the field writes
    // in between run either way.
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.activeApplication != null) {
      jsonGenerator.writeStringField("active_application", object.activeApplication);
    }
    if (object.activeApplicationModified != null)
    {
      getjava_util_Date_type_converter().serialize(object.activeApplicationModified, "active_application_modified", true, jsonGenerator);
    }
    if (object.ageCategory != null) {
      jsonGenerator.writeNumberField("ageCategory", object.ageCategory.byteValue());
    }
    if (object.appVersion != null) {
      jsonGenerator.writeStringField("app_version", object.appVersion);
    }
    // An empty list still reaches the a(...) calls below, so it is written differently from a null
    // list, which is skipped entirely.
    List<String> lstApplications = object.applications;
    if (lstApplications != null)
    {
      jsonGenerator.a("applications");
      jsonGenerator.a();
      for (String str : lstApplications) {
        // Null entries are dropped, so the written list can be shorter than the field.
        if (str != null) {
          jsonGenerator.b(str);
        }
      }
      jsonGenerator.b();
    }
    if (object.avatar != null) {
      jsonGenerator.writeStringField("avatar", object.avatar);
    }
    if (object.avatarModified != null)
    {
      getjava_util_Date_type_converter().serialize(object.avatarModified, "avatar_modified", true, jsonGenerator);
    }
    if (object.batteryLevel != null) {
      jsonGenerator.writeNumberField("battery_level", object.batteryLevel.byteValue());
    }
    if (object.batteryLevelModified != null)
    {
      getjava_util_Date_type_converter().serialize(object.batteryLevelModified, "battery_level_modified", true, jsonGenerator);
    }
    if (object.deviceId != null) {
      jsonGenerator.writeStringField("deviceId", object.deviceId);
    }
    if (object.deviceModel != null) {
      jsonGenerator.writeStringField("device_model", object.deviceModel);
    }
    if (object.gender != null) {
      jsonGenerator.writeStringField("gender", object.gender);
    }
    if (object.geoPosition != null) {
      jsonGenerator.writeStringField("geoPosition", object.geoPosition);
    }
    // id is omitted when null, so a Profile without an id serializes with no id key.
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.appReviewEnabled != null) {
      jsonGenerator.writeBooleanField("app_review_enabled", object.appReviewEnabled.booleanValue());
    }
    if (object.galleryWifiRequired != null) {
      jsonGenerator.writeBooleanField("gallery_wifi_required", object.galleryWifiRequired.booleanValue());
    }
    if (object.gmodeEnabled != null) {
      // Written under "monitoring_mode", the same key that parseField reads into gmodeEnabled.
      jsonGenerator.writeBooleanField("monitoring_mode", object.gmodeEnabled.booleanValue());
    }
    if (object.lastUpdateScreenTime != null)
    {
      getjava_util_Date_type_converter().serialize(object.lastUpdateScreenTime, "last_update_screentime", true, jsonGenerator);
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
    if (object.osVersion != null) {
      jsonGenerator.writeStringField("os_version", object.osVersion);
    }
    if (object.pickupsCounter != null) {
      jsonGenerator.writeNumberField("pickups_counter", object.pickupsCounter.intValue());
    }
    if (object.registrationId != null) {
      jsonGenerator.writeStringField("registrationId", object.registrationId);
    }
    if (object.screenTimeCounter != null) {
      jsonGenerator.writeNumberField("screentime_counter", object.screenTimeCounter.intValue());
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
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (object.unblockPassword != null) {
      jsonGenerator.writeStringField("unblockPassword", object.unblockPassword);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
  
  private static final TypeConverter<Date> getjava_util_Date_type_converter()
  {
    // Only the first call asks LoganSquare for its Date converter; later calls reuse it.
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(Date.class);
    }
    return java_util_Date_type_converter;
  }
}
