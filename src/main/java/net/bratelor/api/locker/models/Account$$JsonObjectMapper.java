/*
 * Converts Account objects to and from JSON with LoganSquare and the Jackson streaming API. parse
 * walks the tokens of one JSON object and hands each field name to parseField, which maps a
 * snake_case key onto the matching Account field. It then turns absent boolean flags into false
 * through Account.applyDefaults. serialize writes the fields back under the same keys and leaves
 * out nulls. Nested profiles and the tariff go to the Profile and Tariff mappers, and the tariff
 * end date goes to a Date type converter.
 */
package net.bratelor.api.locker.models;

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
     * Looked up once when the class initializes and shared by every parse and serialize call that
     * handles nested profiles and tariffs.
     */
    private static final JsonMapper<Profile> PROFILE_MAPPER = LoganSquare.mapperFor(Profile.class);
    private static final JsonMapper<Tariff> TARIFF_MAPPER = LoganSquare.mapperFor(Tariff.class);

    /**
     * Stays null until getDateTypeConverter first fills it; it is not set at class load.
     */
    private static TypeConverter<Date> dateTypeConverter;

    @Override
    public Account parse(JsonParser jsonParser) throws IOException {
        Account instance = new Account();
        // A fresh parser has no current token yet, so it is advanced once; when called mid-stream
        // the parser already sits on the value and stays there.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as a JSON null or an array, gives null; skipChildren
        // moves past a whole array so the caller's parser stays aligned.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a FIELD_NAME token, and the following nextToken moves onto its
        // value, which is where parseField expects the parser to be.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();

            parseField(instance, fieldName, jsonParser);
            // Skips the rest of an object or array value that parseField did not consume, e.g. an
            // unknown key holding {"a":1}; after a scalar or the already consumed profiles array
            // it does nothing.
            jsonParser.skipChildren();
        }

        // apply defaults
        instance.applyDefaults();

        // Every boolean flag that was missing from the JSON or sent as null is false by now, while
        // strings, numbers, lists and dates stay null.
        return instance;
    }

    @Override
    public void parseField(Account instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Keys are matched exactly and case-sensitively; an unknown key leaves the instance
        // unchanged and parse skips its value, and a repeated key overwrites the earlier value.
        if ("code".equals(fieldName)) {
            // getValueAsString(null) returns null for a JSON null, an object or an array; a number
            // or boolean comes back as its text, e.g. 42 gives "42".
            instance.verificationCode = (jsonParser.getValueAsString(null));
        } else if ("email".equals(fieldName)) {
            instance.email = (jsonParser.getValueAsString(null));
        } else if ("first_name".equals(fieldName)) {
            instance.firstName = (jsonParser.getValueAsString(null));
        } else if ("id".equals(fieldName)) {
            // A JSON null keeps the field null instead of 0; any other token goes through
            // getValueAsLong, which gives 0 for text that is not a number, e.g. "abc".
            instance.accountId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        } else if ("is_application_enabled".equals(fieldName)) {
            // Same null rule as id; otherwise getValueAsBoolean gives true for true, the string
            // "true" or a non-zero integer, and a false read here survives applyDefaults
            // unchanged.
            instance.applicationEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("is_screencap_enabled".equals(fieldName)) {
            instance.captureEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("is_communication_enabled".equals(fieldName)) {
            instance.communicationEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("is_gallery_enabled".equals(fieldName)) {
            instance.galleryEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("is_geo_enabled".equals(fieldName)) {
            instance.geoEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("is_internet_enabled".equals(fieldName)) {
            instance.internetEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("is_social_enabled".equals(fieldName)) {
            instance.socialEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("last_name".equals(fieldName)) {
            instance.lastName = (jsonParser.getValueAsString(null));
        } else if ("locale".equals(fieldName)) {
            instance.locale = (jsonParser.getValueAsString(null));
        } else if ("max_profile_count".equals(fieldName)) {
            // A JSON null stays null; this count is never compared with profile_count or with the
            // size of the profiles list.
            instance.maxProfileCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("password".equals(fieldName)) {
            instance.password = (jsonParser.getValueAsString(null));
        } else if ("profile_count".equals(fieldName)) {
            instance.profileCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("profiles".equals(fieldName)) {
            // Only an array builds a list: null, a string or an object sets profiles to null, and
            // [] gives an empty list of size 0.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Profile> list = new ArrayList<Profile>();
                // Each nextToken lands on an element's first token before the Profile mapper reads
                // it; the loop ends on the closing bracket.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    list.add(PROFILE_MAPPER.parse(jsonParser));
                }
                instance.profiles = list;
            } else {
                instance.profiles = null;
            }
        } else if ("redirect_success".equals(fieldName)) {
            instance.redirectSuccess = (jsonParser.getValueAsString(null));
        } else if ("tariff".equals(fieldName)) {
            // The Tariff mapper gets the parser positioned on the value and decides itself how to
            // handle a null or non-object value.
            instance.tariff = TARIFF_MAPPER.parse(jsonParser);
        } else if ("tariff_end_date".equals(fieldName)) {
            // The accepted date format is whatever the Date converter registered with LoganSquare
            // handles.
            instance.tariffEndDate = getDateTypeConverter().parse(jsonParser);
        } else if ("time_zone".equals(fieldName)) {
            instance.timezone = (jsonParser.getValueAsString(null));
        } else if ("user_hash".equals(fieldName)) {
            instance.userHash = (jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(Account object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets a caller write these fields into an object it has already opened,
        // such as when an Account is nested in another mapper's output.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Each field is written only when non-null, so a null is left out rather than written as
        // JSON null; after a parse, flags that were absent come back out as false.
        if (object.verificationCode != null) {
            jsonGenerator.writeStringField("code", object.verificationCode);
        }
        if (object.email != null) {
            jsonGenerator.writeStringField("email", object.email);
        }
        if (object.firstName != null) {
            jsonGenerator.writeStringField("first_name", object.firstName);
        }
        if (object.accountId != null) {
            jsonGenerator.writeNumberField("id", object.accountId.longValue());
        }
        if (object.applicationEnabled != null) {
            jsonGenerator.writeBooleanField("is_application_enabled", object.applicationEnabled.booleanValue());
        }
        if (object.captureEnabled != null) {
            jsonGenerator.writeBooleanField("is_screencap_enabled", object.captureEnabled.booleanValue());
        }
        if (object.communicationEnabled != null) {
            jsonGenerator.writeBooleanField("is_communication_enabled", object.communicationEnabled.booleanValue());
        }
        if (object.galleryEnabled != null) {
            jsonGenerator.writeBooleanField("is_gallery_enabled", object.galleryEnabled.booleanValue());
        }
        if (object.geoEnabled != null) {
            jsonGenerator.writeBooleanField("is_geo_enabled", object.geoEnabled.booleanValue());
        }
        if (object.internetEnabled != null) {
            jsonGenerator.writeBooleanField("is_internet_enabled", object.internetEnabled.booleanValue());
        }
        if (object.socialEnabled != null) {
            jsonGenerator.writeBooleanField("is_social_enabled", object.socialEnabled.booleanValue());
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
        List<Profile> profiles = object.profiles;
        // A null list leaves out the key entirely, while an empty list still writes "profiles":
        // [].
        if (profiles != null) {
            jsonGenerator.writeFieldName("profiles");
            jsonGenerator.writeStartArray();

            for(Profile profile : profiles){
                // Null entries are dropped, so a list [p1, null, p2] is written as an array of two
                // objects.
                if (profile != null) {
                    PROFILE_MAPPER.serialize(profile, jsonGenerator, true);
                }
            }

            jsonGenerator.writeEndArray();
        }
        if (object.redirectSuccess != null) {
            jsonGenerator.writeStringField("redirect_success", object.redirectSuccess);
        }
        // The field name is written here, and because true is passed, the Tariff mapper opens and
        // closes the nested object itself.
        if (object.tariff != null) {
            jsonGenerator.writeFieldName("tariff");
            TARIFF_MAPPER.serialize(object.tariff, jsonGenerator, true);
        }
        if (object.tariffEndDate != null) {
            // Unlike the tariff branch, the converter receives the key and writes the field name
            // itself.
            getDateTypeConverter().serialize(object.tariffEndDate, "tariff_end_date", true, jsonGenerator);
        }
        if (object.timezone != null) {
            jsonGenerator.writeStringField("time_zone", object.timezone);
        }
        if (object.userHash != null) {
            jsonGenerator.writeStringField("user_hash", object.userHash);
        }

        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * Fetches the Date converter from LoganSquare on first call and keeps it in the static field
     * for later calls.
     */
    private static final TypeConverter<Date> getDateTypeConverter() {
        if (dateTypeConverter == null) {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }
}
