/*
 * Converts Account to and from JSON for LoganSquare, mapping snake_case keys such as first_name
 * and time_zone onto the model's fields. parse creates an instance and feeds each key to
 * parseField, which fills the matching field and ignores unknown keys. It then calls
 * Account.initDefaults, so flags left null by the input come back as false. serialize writes each
 * non-null field under its JSON key. It delegates tariff_end_date, in both directions, to a Date
 * converter that is looked up once and then reused.
 */
package net.bratelor.library.api.parent.models;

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

public final class Account$$JsonObjectMapper extends JsonMapper<Account> {
  /**
   * The value is cached in a static field, so the lookup from getDateTypeConverter happens once
   * for all instances of this mapper.
   */
  private static TypeConverter<Date> dateTypeConverter;

  @Override
  public Account parse(JsonParser jsonParser) throws IOException {
    Account instance = new Account();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      // Input that is not an object, such as an array or a bare string, yields null instead of an
      // Account.
      jsonParser.c();
      return null;
    }
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    // This must run after the loop, so that a flag absent from the input or given as JSON null is
    // false, not null. isFullyEnabled relies on that.
    instance.initDefaults();
    return instance;
  }

  @Override
  public void parseField(Account instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("balance".equals(fieldName)) {
      // An explicit JSON null keeps balance null; any other value is stored boxed as a Float.
      instance.balance = jsonParser.e() != JsonToken.VALUE_NULL ? new Float(jsonParser.p()) : null;
    } else if ("code".equals(fieldName)) {
      instance.code = jsonParser.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("emails".equals(fieldName)) {
      // The emails list stays null unless the value is an array. A JSON null or a scalar leaves
      // instance.emails null, while [] gives an empty list.
      ArrayList<Integer> collection1 = null;
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        collection1 = new ArrayList<Integer>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          // Each array element becomes an Integer, or null for a JSON null, so [3, null] is read
          // as a two-item list [3, null].
          collection1.add(jsonParser.e() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.n()));
        }
      }
      instance.emails = collection1;
    } else if ("fast_login".equals(fieldName)) {
      instance.fastLogin = jsonParser.getValueAsString(null);
    } else if ("first_name".equals(fieldName)) {
      instance.firstName = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // Numeric ids use the same null test: {"id": null} stores null, and {"id": 42} stores Long
      // 42.
      instance.id = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    } else if ("is_application_enabled".equals(fieldName)) {
      // Each is_*_enabled key fills a Boolean that stays null for JSON null; initDefaults then
      // turns it into false.
      instance.isApplicationEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_beta_account".equals(fieldName)) {
      // is_beta_account is not covered by initDefaults, so a missing or null value stays null
      // after parse.
      instance.isBetaAccount = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_screencap_enabled".equals(fieldName)) {
      instance.isScreencapEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_communication_enabled".equals(fieldName)) {
      instance.isCommunicationEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_gallery_enabled".equals(fieldName)) {
      instance.isGalleryEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_geo_enabled".equals(fieldName)) {
      instance.isGeoEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_internet_enabled".equals(fieldName)) {
      instance.isInternetEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_social_enabled".equals(fieldName)) {
      instance.isSocialEnabled = jsonParser.e() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.getValueAsString(null);
    } else if ("locale".equals(fieldName)) {
      instance.locale = jsonParser.getValueAsString(null);
    } else if ("max_profile_count".equals(fieldName)) {
      instance.maxProfileCount = jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null;
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.getValueAsString(null);
    } else if ("profile_count".equals(fieldName)) {
      instance.profileCount = jsonParser.e() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.n()) : null;
    } else if ("profiles".equals(fieldName)) {
      // Profile ids follow the same array rules as emails but are read as Long values.
      ArrayList<Long> collection2 = null;
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        collection2 = new ArrayList<Long>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          collection2.add(jsonParser.e() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.o()));
        }
      }
      instance.profiles = collection2;
    } else if ("tariff".equals(fieldName)) {
      instance.tariff = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    } else if ("tariff_end_date".equals(fieldName)) {
      // The Date converter decides how the value is read and what a JSON null becomes.
      instance.tariffEndDate = getDateTypeConverter().parse(jsonParser);
    } else if ("time_zone".equals(fieldName)) {
      // The key time_zone fills the field named timezone; a rename on either side must keep this
      // pairing.
      instance.timezone = jsonParser.getValueAsString(null);
    } else if ("user_hash".equals(fieldName)) {
      instance.userHash = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Account object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    // writeStartAndEnd false lets the caller emit these fields inside an object it has already
    // opened.
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // A null field is omitted rather than written as JSON null, so parsing the output back leaves
    // it null again.
    if (object.balance != null) {
      jsonGenerator.writeNumberField("balance", object.balance.floatValue());
    }

    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }

    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }

    // A null list is skipped entirely, while an empty list is still processed and yields an empty
    // array.
    List<Integer> lslistEmails = object.emails;
    if (lslistEmails != null) {
      jsonGenerator.a("emails");
      jsonGenerator.a();
      for (Integer listEmailsItem : lslistEmails) {
        // Null items are dropped, so emails [1, null, 2] comes back from a round trip as [1, 2].
        if (listEmailsItem != null) {
          jsonGenerator.b(listEmailsItem.intValue());
        }
      }
      jsonGenerator.b();
    }

    if (object.fastLogin != null) {
      jsonGenerator.writeStringField("fast_login", object.fastLogin);
    }

    if (object.firstName != null) {
      jsonGenerator.writeStringField("first_name", object.firstName);
    }

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }

    // Flags set by initDefaults are never null after parse, so a parsed Account writes all seven
    // of them, including the defaulted false values.
    if (object.isApplicationEnabled != null) {
      jsonGenerator.writeBooleanField("is_application_enabled", object.isApplicationEnabled.booleanValue());
    }

    if (object.isBetaAccount != null) {
      jsonGenerator.writeBooleanField("is_beta_account", object.isBetaAccount.booleanValue());
    }

    if (object.isScreencapEnabled != null) {
      jsonGenerator.writeBooleanField("is_screencap_enabled", object.isScreencapEnabled.booleanValue());
    }

    if (object.isCommunicationEnabled != null) {
      jsonGenerator.writeBooleanField("is_communication_enabled", object.isCommunicationEnabled.booleanValue());
    }

    if (object.isGalleryEnabled != null) {
      jsonGenerator.writeBooleanField("is_gallery_enabled", object.isGalleryEnabled.booleanValue());
    }

    if (object.isGeoEnabled != null) {
      jsonGenerator.writeBooleanField("is_geo_enabled", object.isGeoEnabled.booleanValue());
    }

    if (object.isInternetEnabled != null) {
      jsonGenerator.writeBooleanField("is_internet_enabled", object.isInternetEnabled.booleanValue());
    }

    if (object.isSocialEnabled != null) {
      jsonGenerator.writeBooleanField("is_social_enabled", object.isSocialEnabled.booleanValue());
    }

    if (object.lastName != null) {
      jsonGenerator.writeStringField("last_name", object.lastName);
    }

    if (object.locale != null) {
      jsonGenerator.writeStringField("locale", object.locale);
    }

    if (object.maxProfileCount != null) {
      jsonGenerator.writeNumberField("max_profile_count", object.maxProfileCount.intValue());
    }

    if (object.password != null) {
      jsonGenerator.writeStringField("password", object.password);
    }

    if (object.profileCount != null) {
      jsonGenerator.writeNumberField("profile_count", object.profileCount.intValue());
    }

    List<Long> lslistProfiles = object.profiles;
    if (lslistProfiles != null) {
      jsonGenerator.a("profiles");
      jsonGenerator.a();
      for (Long listProfilesItem : lslistProfiles) {
        // Null profile ids are dropped in the same way as null email items.
        if (listProfilesItem != null) {
          jsonGenerator.writeNumber(listProfilesItem.longValue());
        }
      }
      jsonGenerator.b();
    }

    if (object.tariff != null) {
      jsonGenerator.writeNumberField("tariff", object.tariff.longValue());
    }

    if (object.tariffEndDate != null) {
      // The true argument asks the converter to write the field name along with the date value.
      getDateTypeConverter().serialize(object.tariffEndDate, "tariff_end_date", true, jsonGenerator);
    }

    if (object.timezone != null) {
      jsonGenerator.writeStringField("time_zone", object.timezone);
    }

    if (object.userHash != null) {
      jsonGenerator.writeStringField("user_hash", object.userHash);
    }

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }

  /**
   * The converter is looked up lazily on the first date field and then reused from the static
   * cache.
   */
  private static final TypeConverter<Date> getDateTypeConverter() {
    if (dateTypeConverter == null) {
      dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
    }
    return dateTypeConverter;
  }
}
