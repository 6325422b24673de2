package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps AccountNotification to and from JSON. Keys drop the "is" prefix: "primary" to isPrimary,
 * "verified" to isVerified, "app_notification" to isAppNotification, and so on. "id" goes to
 * notificationId.
 */
public final class AccountNotification$$JsonObjectMapper extends JsonMapper<AccountNotification> {
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  @Override
  public AccountNotification parse(JsonParser jsonParser) throws IOException {
    AccountNotification instance = new AccountNotification();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that does not start with an object yields null rather than an empty entry.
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
    // After all keys are read, flags that were absent or sent as null become false, so a parsed
    // entry can be sorted without null checks.
    instance.setDefaultFlags();
    return instance;
  }

  @Override
  public void parseField(AccountNotification instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys are ignored and leave their field unchanged.
    if ("email".equals(fieldName)) {
      instance.email = jsonParser.a((String) null);
    } else if ("id".equals(fieldName)) {
      // An explicit null gives null here. For flags, setDefaultFlags later turns that null into
      // false.
      instance.notificationId = (jsonParser.e() != JsonToken.VALUE_NULL) ? Long.valueOf(jsonParser.o()) : null;
    } else if ("app_notification".equals(fieldName)) {
      instance.isAppNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("daily_report_notification".equals(fieldName)) {
      instance.isDailyReportNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("email_notification".equals(fieldName)) {
      instance.isEmailNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("geo_notification".equals(fieldName)) {
      instance.isGeoNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("marketing".equals(fieldName)) {
      instance.isMarketing = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("notification".equals(fieldName)) {
      instance.isNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("primary".equals(fieldName)) {
      instance.isPrimary = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("push_notification".equals(fieldName)) {
      instance.isPushNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("site_notification".equals(fieldName)) {
      instance.isSiteNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("verified".equals(fieldName)) {
      instance.isVerified = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("weekly_report_notification".equals(fieldName)) {
      instance.isWeeklyReportNotification = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("verification_date".equals(fieldName)) {
      // Parsed by the shared Date converter, which is looked up once and reused.
      instance.verificationDate = getjava_util_Date_type_converter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(AccountNotification object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Null fields are omitted. After parse every flag is non-null, so a parsed entry has all its
    // flags written.
    if (object.email != null) {
      jsonGenerator.a("email", object.email);
    }

    if (object.notificationId != null) {
      jsonGenerator.a("id", object.notificationId.longValue());
    }

    if (object.isAppNotification != null) {
      jsonGenerator.a("app_notification", object.isAppNotification.booleanValue());
    }

    if (object.isDailyReportNotification != null) {
      jsonGenerator.a("daily_report_notification", object.isDailyReportNotification.booleanValue());
    }

    if (object.isEmailNotification != null) {
      jsonGenerator.a("email_notification", object.isEmailNotification.booleanValue());
    }

    if (object.isGeoNotification != null) {
      jsonGenerator.a("geo_notification", object.isGeoNotification.booleanValue());
    }

    if (object.isMarketing != null) {
      jsonGenerator.a("marketing", object.isMarketing.booleanValue());
    }

    if (object.isNotification != null) {
      jsonGenerator.a("notification", object.isNotification.booleanValue());
    }

    if (object.isPrimary != null) {
      jsonGenerator.a("primary", object.isPrimary.booleanValue());
    }

    if (object.isPushNotification != null) {
      jsonGenerator.a("push_notification", object.isPushNotification.booleanValue());
    }

    if (object.isSiteNotification != null) {
      jsonGenerator.a("site_notification", object.isSiteNotification.booleanValue());
    }

    if (object.isVerified != null) {
      jsonGenerator.a("verified", object.isVerified.booleanValue());
    }

    if (object.isWeeklyReportNotification != null) {
      jsonGenerator.a("weekly_report_notification", object.isWeeklyReportNotification.booleanValue());
    }

    // Written only when set, so an entry without a date has no "verification_date" key.
    if (object.verificationDate != null) {
      getjava_util_Date_type_converter().serialize(object.verificationDate, "verification_date", true, jsonGenerator);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }
}
