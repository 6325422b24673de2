/*
 * Converts AccountNotification objects, the per-email notification settings, to and from JSON with
 * the same parse, parseField and serialize flow as the Account mapper. parse reads each key into a
 * field, then calls setDefaultFlags so every Boolean flag ends as true or false. serialize writes
 * only non-null fields. A lazily fetched Date converter handles verification_date in both
 * directions.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountNotification$$JsonObjectMapper extends JsonMapper<AccountNotification> {
  /**
   * Cached converter shared by every instance of this mapper; it stays null until first requested.
   */
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  @Override
  public AccountNotification parse(JsonParser jsonParser) throws IOException {
    AccountNotification instance = new AccountNotification();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and returns null, so callers must handle a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after each field discards nested values under unknown keys, keeping the loop
    // aligned on field names.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    // Applied after all keys are read, so a flag that was absent or JSON null becomes false, which
    // comparePrimary relies on when it unboxes isPrimary.
    instance.setDefaultFlags();
    return instance;
  }

  @Override
  public void parseField(AccountNotification instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // JSON null keeps notificationId null instead of 0; any other token is coerced, so "5"
      // becomes 5L.
      instance.notificationId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("app_notification".equals(fieldName)) {
      // Null-preserving boolean read: JSON null stays null until setDefaultFlags turns it into
      // false, and other tokens are coerced, so 1 becomes true.
      instance.isAppNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("daily_report_notification".equals(fieldName)) {
      instance.isDailyReportNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("email_notification".equals(fieldName)) {
      instance.isEmailNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("geo_notification".equals(fieldName)) {
      instance.isGeoNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("marketing".equals(fieldName)) {
      instance.isMarketing = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("notification".equals(fieldName)) {
      instance.isNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("primary".equals(fieldName)) {
      // Key "primary" fills isPrimary, which decides sort order through compareTo.
      instance.isPrimary = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("push_notification".equals(fieldName)) {
      instance.isPushNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("site_notification".equals(fieldName)) {
      instance.isSiteNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("verified".equals(fieldName)) {
      instance.isVerified = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("weekly_report_notification".equals(fieldName)) {
      instance.isWeeklyReportNotification = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("verification_date".equals(fieldName)) {
      // A JSON null or a missing key leaves verificationDate null; the accepted Date format is
      // whatever the registered converter expects.
      instance.verificationDate = getjava_util_Date_type_converter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(AccountNotification object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }

    if (object.notificationId != null) {
      jsonGenerator.writeNumberField("id", object.notificationId.longValue());
    }

    if (object.isAppNotification != null) {
      jsonGenerator.writeBooleanField("app_notification", object.isAppNotification.booleanValue());
    }

    if (object.isDailyReportNotification != null) {
      jsonGenerator.writeBooleanField("daily_report_notification", object.isDailyReportNotification.booleanValue());
    }

    if (object.isEmailNotification != null) {
      jsonGenerator.writeBooleanField("email_notification", object.isEmailNotification.booleanValue());
    }

    if (object.isGeoNotification != null) {
      jsonGenerator.writeBooleanField("geo_notification", object.isGeoNotification.booleanValue());
    }

    if (object.isMarketing != null) {
      jsonGenerator.writeBooleanField("marketing", object.isMarketing.booleanValue());
    }

    if (object.isNotification != null) {
      jsonGenerator.writeBooleanField("notification", object.isNotification.booleanValue());
    }

    if (object.isPrimary != null) {
      jsonGenerator.writeBooleanField("primary", object.isPrimary.booleanValue());
    }

    if (object.isPushNotification != null) {
      jsonGenerator.writeBooleanField("push_notification", object.isPushNotification.booleanValue());
    }

    if (object.isSiteNotification != null) {
      jsonGenerator.writeBooleanField("site_notification", object.isSiteNotification.booleanValue());
    }

    if (object.isVerified != null) {
      jsonGenerator.writeBooleanField("verified", object.isVerified.booleanValue());
    }

    if (object.isWeeklyReportNotification != null) {
      jsonGenerator.writeBooleanField("weekly_report_notification", object.isWeeklyReportNotification.booleanValue());
    }

    if (object.verificationDate != null) {
      // The true argument makes the converter write the "verification_date" key before the value.
      getjava_util_Date_type_converter().serialize(object.verificationDate, "verification_date", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetched from LoganSquare on the first call and reused from the static field afterwards.
   */
  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }
}
