/*
 * Converts AccountNotification to and from JSON for LoganSquare. JSON keys drop the model's "is"
 * prefix, so "primary" fills isPrimary and "verified" fills isVerified. parse builds an instance
 * field by field through parseField. It then calls initDefaults, so every Boolean flag is non-null
 * afterwards. serialize writes only non-null fields. The verification date goes through a Date
 * converter that is fetched from LoganSquare once and then reused.
 */
package net.bratelor.library.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class AccountNotification$$JsonObjectMapper extends JsonMapper<AccountNotification> {
  /**
   * This cache is filled on the first call to getDateTypeConverter and shared by every use of this
   * mapper.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public AccountNotification parse(JsonParser jsonParser) throws IOException {
    AccountNotification instance = new AccountNotification();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      // Only an object yields an instance; anything else gives null, and callers must allow for
      // that.
      return null;
    }
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    // This runs after every key has been read, so a flag missing from the input or given as JSON
    // null ends up false. comparePrimary needs isPrimary to be non-null.
    instance.initDefaults();
    return instance;
  }

  @Override
  public void parseField(AccountNotification instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("email".equals(fieldName)) {
      // getValueAsString with a null default leaves email null for a JSON null value.
      instance.email = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // JSON null keeps id null; otherwise the number is stored as a Long.
      instance.id = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    } else if ("app_notification".equals(fieldName)) {
      // Each flag becomes a Boolean, or null for JSON null; initDefaults replaces that null with
      // false afterwards.
      instance.isAppNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("daily_report_notification".equals(fieldName)) {
      instance.isDailyReportNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("email_notification".equals(fieldName)) {
      instance.isEmailNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("geo_notification".equals(fieldName)) {
      instance.isGeoNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("marketing".equals(fieldName)) {
      instance.isMarketing = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("notification".equals(fieldName)) {
      instance.isNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("primary".equals(fieldName)) {
      // "primary" is the key comparePrimary depends on when sorting parsed notifications.
      instance.isPrimary = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("push_notification".equals(fieldName)) {
      instance.isPushNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("site_notification".equals(fieldName)) {
      instance.isSiteNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("verified".equals(fieldName)) {
      instance.isVerified = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("weekly_report_notification".equals(fieldName)) {
      instance.isWeeklyReportNotification = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("verification_date".equals(fieldName)) {
      // The Date converter handles both the date format and a JSON null here.
      instance.verificationDate = getDateTypeConverter().parse(jsonParser);
    }
  }

  @Override
  public void serialize(AccountNotification object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // A null field is left out instead of being written as JSON null.
    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }

    // After a parse all eleven flags are non-null, so each one is written, including false values
    // that came from defaults.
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
      // true makes the converter write the "verification_date" name together with the value.
      getDateTypeConverter().serialize(object.verificationDate, "verification_date", true, jsonGenerator);
    }

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * Lazy lookup: Date.class is resolved through LoganSquare on the first call and taken from the
   * static field afterwards.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
