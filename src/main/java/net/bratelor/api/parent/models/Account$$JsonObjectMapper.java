/*
 * Converts Account objects to and from JSON objects through the Jackson streaming parser and
 * generator, under the LoganSquare JsonMapper contract. parse walks the object's tokens and hands
 * each value token to parseField, which matches the JSON key and stores a typed value on the
 * Account. It then calls setDefaultFlags, so feature flags that were missing or null become false.
 * serialize writes back only the non-null fields under the same keys. Both directions share one
 * lazily fetched Date converter for the tariff end date, and some keys differ from field names, so
 * any key change must be made in both methods.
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

public final class Account$$JsonObjectMapper extends JsonMapper<Account> {
  /**
   * Cached converter shared by every instance of this mapper; it stays null until
   * getjava_util_Date_type_converter first runs.
   */
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  @Override
  public Account parse(JsonParser jsonParser) throws IOException {
    Account instance = new Account();
    // A parser that has not been advanced yet has no current token, so step onto the first one
    // before checking for START_OBJECT.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object (an array, a scalar or JSON null) is skipped whole and
    // yields null instead of an Account.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token: read the key, move to its value, and let parseField
    // consume it. skipChildren then discards any object or array value that parseField left
    // unread, such as an unknown key, so the next nextToken lands on the next key or on
    // END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    // This runs only after every key has been read, so an absent flag and a JSON null flag both
    // end as false; isBetaAccount is not covered and can stay null.
    instance.setDefaultFlags();
    return instance;
  }

  @Override
  public void parseField(Account instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("email".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null and for object or array values, while
      // numbers and booleans come back as text.
      instance.email = jsonParser.getValueAsString(null);
    } else if ("emails".equals(fieldName)) {
      // An array becomes a list that keeps null elements as null entries; any other token, JSON
      // null included, sets emailIds to null. The loop ends on END_ARRAY, so skipChildren in parse
      // has nothing left to skip.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> emailIdList = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            emailIdList.add(null);
          } else {
            // getValueAsInt coerces the token, so "7" as a string becomes 7, and a value it cannot
            // convert becomes 0.
            emailIdList.add(jsonParser.getValueAsInt());
          }
        }
        instance.emailIds = emailIdList;
      } else {
        instance.emailIds = null;
      }
    } else if ("fast_login".equals(fieldName)) {
      instance.fastLogin = jsonParser.getValueAsString(null);
    } else if ("first_name".equals(fieldName)) {
      instance.firstName = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // JSON null stays null rather than being coerced to 0; any other token goes through
      // getValueAsLong, so "id": 42 gives 42L.
      instance.accountId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("is_application_enabled".equals(fieldName)) {
      // Same null-preserving pattern for booleans; getValueAsBoolean coerces other tokens, so 1
      // gives true and 0 gives false.
      instance.isApplicationEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_beta_account".equals(fieldName)) {
      instance.isBetaAccount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_screencap_enabled".equals(fieldName)) {
      // Key "is_screencap_enabled" fills isCaptureEnabled; serialize writes the same key, so the
      // two must change together.
      instance.isCaptureEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_communication_enabled".equals(fieldName)) {
      instance.isCommunicationEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_gallery_enabled".equals(fieldName)) {
      instance.isGalleryEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_geo_enabled".equals(fieldName)) {
      instance.isGeoEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_internet_enabled".equals(fieldName)) {
      instance.isInternetEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_social_enabled".equals(fieldName)) {
      instance.isSocialEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("is_geotrack_enabled".equals(fieldName)) {
      // Key "is_geotrack_enabled" fills isTimelineEnabled, mirrored in serialize.
      instance.isTimelineEnabled = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
    } else if ("last_name".equals(fieldName)) {
      instance.lastName = jsonParser.getValueAsString(null);
    } else if ("locale".equals(fieldName)) {
      instance.locale = jsonParser.getValueAsString(null);
    } else if ("max_profile_count".equals(fieldName)) {
      instance.maxProfileCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("password".equals(fieldName)) {
      instance.password = jsonParser.getValueAsString(null);
    } else if ("profile_count".equals(fieldName)) {
      instance.profileCount = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
    } else if ("profiles".equals(fieldName)) {
      // Same array handling as "emails", but elements are read as Long.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> profileIdList = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            profileIdList.add(null);
          } else {
            profileIdList.add(jsonParser.getValueAsLong());
          }
        }
        instance.profileIds = profileIdList;
      } else {
        instance.profileIds = null;
      }
    } else if ("tariff".equals(fieldName)) {
      instance.tariffId = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("tariff_end_date".equals(fieldName)) {
      // The Date format accepted here is whatever the converter registered with LoganSquare for
      // Date expects.
      instance.tariffEndDate = getjava_util_Date_type_converter().parse(jsonParser);
    } else if ("time_zone".equals(fieldName)) {
      instance.timeZone = jsonParser.getValueAsString(null);
    } else if ("user_hash".equals(fieldName)) {
      instance.userHash = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Account object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }

    List<Integer> lslistOfemailIds = object.emailIds;
    if (lslistOfemailIds != null) {
      jsonGenerator.writeFieldName("emails");
      jsonGenerator.writeStartArray();

      // Null elements are dropped, so [1, null, 3] is written as [1, 3] and would parse back as
      // two entries, not three.
      for (Integer lslistOfemailIdsElement : lslistOfemailIds) {
        if (lslistOfemailIdsElement != null) {
          jsonGenerator.writeNumber(lslistOfemailIdsElement.intValue());
        }

      }

      jsonGenerator.writeEndArray();
    }

    if (object.fastLogin != null) {
      jsonGenerator.writeStringField("fast_login", object.fastLogin);
    }

    if (object.firstName != null) {
      jsonGenerator.writeStringField("first_name", object.firstName);
    }

    if (object.accountId != null) {
      jsonGenerator.writeNumberField("id", object.accountId.longValue());
    }

    if (object.isApplicationEnabled != null) {
      jsonGenerator.writeBooleanField("is_application_enabled", object.isApplicationEnabled.booleanValue());
    }

    if (object.isBetaAccount != null) {
      jsonGenerator.writeBooleanField("is_beta_account", object.isBetaAccount.booleanValue());
    }

    if (object.isCaptureEnabled != null) {
      jsonGenerator.writeBooleanField("is_screencap_enabled", object.isCaptureEnabled.booleanValue());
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

    if (object.isTimelineEnabled != null) {
      jsonGenerator.writeBooleanField("is_geotrack_enabled", object.isTimelineEnabled.booleanValue());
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

    List<Long> lslistOfprofileIds = object.profileIds;
    if (lslistOfprofileIds != null) {
      jsonGenerator.writeFieldName("profiles");
      jsonGenerator.writeStartArray();

      for (Long lslistOfprofileIdsElement : lslistOfprofileIds) {
        if (lslistOfprofileIdsElement != null) {
          jsonGenerator.writeNumber(lslistOfprofileIdsElement.longValue());
        }

      }

      jsonGenerator.writeEndArray();
    }

    if (object.tariffId != null) {
      jsonGenerator.writeNumberField("tariff", object.tariffId.longValue());
    }

    if (object.tariffEndDate != null) {
      // The true argument makes the converter write the "tariff_end_date" key itself before the
      // value.
      getjava_util_Date_type_converter().serialize(object.tariffEndDate, "tariff_end_date", true, jsonGenerator);
    }

    if (object.timeZone != null) {
      jsonGenerator.writeStringField("time_zone", object.timeZone);
    }

    if (object.userHash != null) {
      jsonGenerator.writeStringField("user_hash", object.userHash);
    }
    // Closes the object only when this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * The converter is looked up from LoganSquare on the first call and cached in the static field
   * for every later call.
   */
  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }
}
