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

/**
 * Maps Account to and from JSON. Several keys differ from the field names: "id" to accountId,
 * "tariff" to tariffId, "profiles" to profileIds, "emails" to emailIds, "is_screencap_enabled" to
 * isCaptureEnabled and "is_geotrack_enabled" to isTimelineEnabled.
 */
public final class Account$$JsonObjectMapper extends JsonMapper<Account> {
  /**
   * Looked up on first use and kept for all later calls.
   */
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  @Override
  public Account parse(JsonParser jsonParser) throws IOException {
    Account instance = new Account();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Input that does not start with an object yields null rather than an empty Account.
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
    // Runs after every key has been read, so feature flags missing from the input or sent as null
    // end up false. isBetaAccount keeps its null.
    instance.setDefaultFlags();
    return instance;
  }

  @Override
  public void parseField(Account instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys not listed here are ignored and leave their field unchanged.
    if ("email".equals(fieldName)) {
      instance.email = jsonParser.a((String) null);
    } else if ("emails".equals(fieldName)) {
      // Any value other than an array, including null, leaves emailIds null rather than empty.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<Integer> emailIdList = new ArrayList<Integer>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          if (jsonParser.e() == JsonToken.VALUE_NULL) {
            // Null elements are kept here but dropped by serialize, so [1, null, 2] is written
            // back as [1, 2].
            emailIdList.add(null);
          } else {
            emailIdList.add(jsonParser.n());
          }
        }
        instance.emailIds = emailIdList;
      } else {
        instance.emailIds = null;
      }
    } else if ("fast_login".equals(fieldName)) {
      instance.fastLogin = jsonParser.a((String) null);
    } else if ("first_name".equals(fieldName)) {
      instance.firstName = jsonParser.a((String) null);
    } else if ("id".equals(fieldName)) {
      // An explicit null sets the field to null, the same as an absent key.
      instance.accountId = (jsonParser.e() != JsonToken.VALUE_NULL) ? Long.valueOf(jsonParser.o()) : null;
    } else if ("is_application_enabled".equals(fieldName)) {
      instance.isApplicationEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_beta_account".equals(fieldName)) {
      instance.isBetaAccount = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_screencap_enabled".equals(fieldName)) {
      instance.isCaptureEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_communication_enabled".equals(fieldName)) {
      instance.isCommunicationEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_gallery_enabled".equals(fieldName)) {
      instance.isGalleryEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_geo_enabled".equals(fieldName)) {
      instance.isGeoEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_internet_enabled".equals(fieldName)) {
      instance.isInternetEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_social_enabled".equals(fieldName)) {
      instance.isSocialEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("is_geotrack_enabled".equals(fieldName)) {
      instance.isTimelineEnabled = (jsonParser.e() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.q()) : null;
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.a((String) null);
    } else if ("locale".equals(fieldName)) {
      instance.locale = jsonParser.a((String) null);
    } else if ("max_profile_count".equals(fieldName)) {
      instance.maxProfileCount = (jsonParser.e() != JsonToken.VALUE_NULL) ? Integer.valueOf(jsonParser.n()) : null;
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.a((String) null);
    } else if ("profile_count".equals(fieldName)) {
      instance.profileCount = (jsonParser.e() != JsonToken.VALUE_NULL) ? Integer.valueOf(jsonParser.n()) : null;
    } else if ("profiles".equals(fieldName)) {
      // Same rules as "emails": a non-array gives null and null elements are kept, but elements
      // are held as Long.
      if (jsonParser.e() == JsonToken.START_ARRAY) {
        ArrayList<Long> profileIdList = new ArrayList<Long>();
        while (jsonParser.b() != JsonToken.END_ARRAY) {
          if (jsonParser.e() == JsonToken.VALUE_NULL) {
            profileIdList.add(null);
          } else {
            profileIdList.add(jsonParser.o());
          }
        }
        instance.profileIds = profileIdList;
      } else {
        instance.profileIds = null;
      }
    } else if ("tariff".equals(fieldName)) {
      instance.tariffId = (jsonParser.e() != JsonToken.VALUE_NULL) ? Long.valueOf(jsonParser.o()) : null;
    } else if ("tariff_end_date".equals(fieldName)) {
      instance.tariffEndDate = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("time_zone".equals(fieldName)) {
      instance.timeZone = jsonParser.a((String) null);
    } else if ("user_hash".equals(fieldName)) {
      instance.userHash = jsonParser.a((String) null);
    }
  }

  @Override
  public void serialize(Account object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Null fields are left out of the output instead of being written as JSON null.
    if (object.email != null) {
      jsonGenerator.a("email", object.email);
    }

    List<Integer> lslistOfemailIds = object.emailIds;
    if (lslistOfemailIds != null) {
      jsonGenerator.a("emails");
      jsonGenerator.a();

      // Null elements are skipped, so the written array can be shorter than the list.
      for (Integer lslistOfemailIdsElement : lslistOfemailIds) {
        if (lslistOfemailIdsElement != null) {
          jsonGenerator.b(lslistOfemailIdsElement.intValue());
        }

      }

      jsonGenerator.b();
    }

    if (object.fastLogin != null) {
      jsonGenerator.a("fast_login", object.fastLogin);
    }

    if (object.firstName != null) {
      jsonGenerator.a("first_name", object.firstName);
    }

    if (object.accountId != null) {
      jsonGenerator.a("id", object.accountId.longValue());
    }

    if (object.isApplicationEnabled != null) {
      jsonGenerator.a("is_application_enabled", object.isApplicationEnabled.booleanValue());
    }

    if (object.isBetaAccount != null) {
      jsonGenerator.a("is_beta_account", object.isBetaAccount.booleanValue());
    }

    if (object.isCaptureEnabled != null) {
      jsonGenerator.a("is_screencap_enabled", object.isCaptureEnabled.booleanValue());
    }

    if (object.isCommunicationEnabled != null) {
      jsonGenerator.a("is_communication_enabled", object.isCommunicationEnabled.booleanValue());
    }

    if (object.isGalleryEnabled != null) {
      jsonGenerator.a("is_gallery_enabled", object.isGalleryEnabled.booleanValue());
    }

    if (object.isGeoEnabled != null) {
      jsonGenerator.a("is_geo_enabled", object.isGeoEnabled.booleanValue());
    }

    if (object.isInternetEnabled != null) {
      jsonGenerator.a("is_internet_enabled", object.isInternetEnabled.booleanValue());
    }

    if (object.isSocialEnabled != null) {
      jsonGenerator.a("is_social_enabled", object.isSocialEnabled.booleanValue());
    }

    if (object.isTimelineEnabled != null) {
      jsonGenerator.a("is_geotrack_enabled", object.isTimelineEnabled.booleanValue());
    }

    if (object.lastName != null) {
      jsonGenerator.a("last_name", object.lastName);
    }

    if (object.locale != null) {
      jsonGenerator.a("locale", object.locale);
    }

    if (object.maxProfileCount != null) {
      jsonGenerator.a("max_profile_count", object.maxProfileCount.intValue());
    }

    // password and user_hash go out as plain values, unlike toString, which shows only whether
    // they are set.
    if (object.password != null) {
      jsonGenerator.a("password", object.password);
    }

    if (object.profileCount != null) {
      jsonGenerator.a("profile_count", object.profileCount.intValue());
    }

    List<Long> lslistOfprofileIds = object.profileIds;
    if (lslistOfprofileIds != null) {
      jsonGenerator.a("profiles");
      jsonGenerator.a();

      for (Long lslistOfprofileIdsElement : lslistOfprofileIds) {
        if (lslistOfprofileIdsElement != null) {
          jsonGenerator.a(lslistOfprofileIdsElement.longValue());
        }

      }

      jsonGenerator.b();
    }

    if (object.tariffId != null) {
      jsonGenerator.a("tariff", object.tariffId.longValue());
    }

    // The key name is handed to the Date converter along with the value.
    if (object.tariffEndDate != null) {
      getjava_util_Date_type_converter().serialize(object.tariffEndDate, "tariff_end_date", true, jsonGenerator);
    }

    if (object.timeZone != null) {
      jsonGenerator.a("time_zone", object.timeZone);
    }

    if (object.userHash != null) {
      jsonGenerator.a("user_hash", object.userHash);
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
