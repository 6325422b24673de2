/*
 * Converts between JSON objects and Profile instances using LoganSquare's streaming mapper
 * contract on Jackson's token parser and generator. parse walks one object key by key and hands
 * each value to parseField, which matches the key and stores a typed value or ignores it.
 * applyDefaults then fills a few fields that are still null. serialize writes the fields back
 * under the same keys and skips every null. All four date fields, on both paths, go through one
 * Date converter that is fetched from LoganSquare once and kept in a static field shared by every
 * instance of this mapper.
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

public final class Profile$$JsonObjectMapper extends JsonMapper<Profile>
{
    /**
     * Stays null until the first date field is read or written, then holds whatever converter
     * LoganSquare has registered for Date, so the date format on the wire depends on that
     * registration.
     */
    private static TypeConverter<Date> dateTypeConverter;

    @Override
    public Profile parse(JsonParser jsonParser) throws IOException
    {
        Profile object = new Profile();
        // A parser fresh from a stream has no current token yet, so it is advanced once; a parser
        // already on a value, as when a caller hands in an array element, is used where it stands.
        if (jsonParser.getCurrentToken() == null)
        {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as JSON null, a number or an array, yields null
        // instead of a Profile; skipChildren consumes a whole array so the caller's parser
        // continues after it, and does nothing for scalars.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT)
        {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a FIELD_NAME token and steps onto its value before calling
        // parseField, so parseField always starts on the value's first token.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT)
        {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            // Jumps past any nested object or array that parseField left unread, as it does for
            // unknown keys, so the next nextToken lands on the following field name; after the
            // applications array the parser already sits on END_ARRAY and this does nothing.
            jsonParser.skipChildren();
        }
        // Runs after all keys are read, so defaults only replace values that were absent or JSON
        // null, never values the input supplied.
        object.applyDefaults();

        return object;
    }

    @Override
    public void parseField(Profile object, String fieldName, JsonParser jsonParser) throws IOException
    {
        // Keys are matched exactly and case-sensitively, and an unmatched key changes nothing; a
        // repeated key overwrites the earlier value because each branch simply assigns.
        if ("active_application_modified".equals(fieldName))
        {
            object.activeApplicationModified = getDateTypeConverter().parse(jsonParser);
        }
        else if ("ageCategory".equals(fieldName))
        {
            // JSON null keeps the field null; otherwise getValueAsInt is cast to byte, which keeps
            // only the low eight bits, so 200 would be stored as -56 while 100 stays 100.
            object.ageCategory = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Byte.valueOf((byte) jsonParser.getValueAsInt()) : null;
        }
        else if ("app_version".equals(fieldName))
        {
            // With a null default, getValueAsString returns null for JSON null and for an object
            // or array, and the text of any other scalar, so a number 3 is stored as "3".
            object.appVersion = jsonParser.getValueAsString(null);
        }
        else if ("applications".equals(fieldName))
        {
            // Only a JSON array produces a list; null or any other token sets the field to null
            // rather than to an empty list, so [] and null stay distinguishable.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList<String> collection1 = new ArrayList<String>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY)
                {
                    String item1;

                    // A JSON null element adds a null entry to the list.
                    item1 = jsonParser.getValueAsString(null);

                    collection1.add(item1);
                }
                object.applications = collection1;
            }
            else
            {
                object.applications = null;
            }
        }
        else if ("avatar".equals(fieldName))
        {
            object.avatar = jsonParser.getValueAsString(null);
        }
        else if ("avatar_modified".equals(fieldName))
        {
            object.avatarModified = getDateTypeConverter().parse(jsonParser);
        }
        else if ("battery_level".equals(fieldName))
        {
            object.batteryLevel = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Byte.valueOf((byte) jsonParser.getValueAsInt()) : null;
        }
        else if ("battery_level_modified".equals(fieldName))
        {
            object.batteryLevelModified = getDateTypeConverter().parse(jsonParser);
        }
        else if ("deviceId".equals(fieldName))
        {
            object.deviceId = jsonParser.getValueAsString(null);
        }
        else if ("device_model".equals(fieldName))
        {
            object.deviceModel = jsonParser.getValueAsString(null);
        }
        else if ("gender".equals(fieldName))
        {
            object.gender = jsonParser.getValueAsString(null);
        }
        else if ("geoPosition".equals(fieldName))
        {
            object.geoPosition = jsonParser.getValueAsString(null);
        }
        else if ("id".equals(fieldName))
        {
            // The null check comes first because getValueAsLong on JSON null would give 0, making
            // a null id look the same as id 0; the other nullable numbers and booleans follow the
            // same pattern.
            object.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        }
        else if ("app_review_enabled".equals(fieldName))
        {
            object.appReviewEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
        }
        else if ("gallery_wifi_required".equals(fieldName))
        {
            object.galleryWifiRequired = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
        }
        else if ("monitoring_mode".equals(fieldName))
        {
            // The key monitoring_mode feeds gmodeEnabled, so the JSON key and Java name differ;
            // serialize writes it back under the same key.
            object.gmodeEnabled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
        }
        else if ("last_update_screentime".equals(fieldName))
        {
            object.lastUpdateScreenTime = getDateTypeConverter().parse(jsonParser);
        }
        else if ("module_version".equals(fieldName))
        {
            object.moduleVersion = jsonParser.getValueAsString(null);
        }
        else if ("name".equals(fieldName))
        {
            object.name = jsonParser.getValueAsString(null);
        }
        else if ("os".equals(fieldName))
        {
            object.os = jsonParser.getValueAsString(null);
        }
        else if ("os_version".equals(fieldName))
        {
            object.osVersion = jsonParser.getValueAsString(null);
        }
        else if ("pickups_counter".equals(fieldName))
        {
            object.pickupsCounter = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        }
        else if ("registrationId".equals(fieldName))
        {
            object.registrationId = jsonParser.getValueAsString(null);
        }
        else if ("screentime_counter".equals(fieldName))
        {
            object.screenTimeCounter = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        }
        else if ("state".equals(fieldName))
        {
            object.state = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        }
        else if ("system_avatar".equals(fieldName))
        {
            object.systemAvatar = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        }
        else if ("timeZone".equals(fieldName))
        {
            // The key is timeZone with a capital Z, stored into timezone.
            object.timezone = jsonParser.getValueAsString(null);
        }
        else if ("token".equals(fieldName))
        {
            object.token = jsonParser.getValueAsString(null);
        }
        else if ("unblockPassword".equals(fieldName))
        {
            object.unblockPassword = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Profile object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        // When false, the fields are written into an object the caller has already opened and will
        // close.
        if (writeStartAndEnd)
        {
            jsonGenerator.writeStartObject();
        }

        // A key left out here comes back null when read through parse, except batteryLevel,
        // gmodeEnabled and state, which applyDefaults turns into 0, false and 0.
        if (object.activeApplicationModified != null)
        {
            // Passing true makes the converter write the key itself before the value.
            getDateTypeConverter().serialize(object.activeApplicationModified, "active_application_modified", true, jsonGenerator);
        }
        if (object.ageCategory != null)
        {
            jsonGenerator.writeNumberField("ageCategory", object.ageCategory.byteValue());
        }
        if (object.appVersion != null)
        {
            jsonGenerator.writeStringField("app_version", object.appVersion);
        }
        // Null entries are dropped on output, so ["a", null, "b"] is written as ["a","b"] and
        // parses back with two items; an empty list is still written as [].
        List<String> lslistapplications = object.applications;
        if (lslistapplications != null)
        {
            jsonGenerator.writeFieldName("applications");
            jsonGenerator.writeStartArray();

            for (String lslistapplicationsElement : lslistapplications)
            {
                if (lslistapplicationsElement != null)
                {
                    jsonGenerator.writeString(lslistapplicationsElement);
                }
            }

            jsonGenerator.writeEndArray();
        }
        if (object.avatar != null)
        {
            jsonGenerator.writeStringField("avatar", object.avatar);
        }
        if (object.avatarModified != null)
        {
            getDateTypeConverter().serialize(object.avatarModified, "avatar_modified", true, jsonGenerator);
        }
        if (object.batteryLevel != null)
        {
            jsonGenerator.writeNumberField("battery_level", object.batteryLevel.byteValue());
        }
        if (object.batteryLevelModified != null)
        {
            getDateTypeConverter().serialize(object.batteryLevelModified, "battery_level_modified", true, jsonGenerator);
        }
        if (object.deviceId != null)
        {
            jsonGenerator.writeStringField("deviceId", object.deviceId);
        }
        if (object.deviceModel != null)
        {
            jsonGenerator.writeStringField("device_model", object.deviceModel);
        }
        if (object.gender != null)
        {
            jsonGenerator.writeStringField("gender", object.gender);
        }
        if (object.geoPosition != null)
        {
            jsonGenerator.writeStringField("geoPosition", object.geoPosition);
        }
        if (object.id != null)
        {
            jsonGenerator.writeNumberField("id", object.id.longValue());
        }
        if (object.appReviewEnabled != null)
        {
            jsonGenerator.writeBooleanField("app_review_enabled", object.appReviewEnabled.booleanValue());
        }
        if (object.galleryWifiRequired != null)
        {
            jsonGenerator.writeBooleanField("gallery_wifi_required", object.galleryWifiRequired.booleanValue());
        }
        if (object.gmodeEnabled != null)
        {
            jsonGenerator.writeBooleanField("monitoring_mode", object.gmodeEnabled.booleanValue());
        }
        if (object.lastUpdateScreenTime != null)
        {
            getDateTypeConverter().serialize(object.lastUpdateScreenTime, "last_update_screentime", true, jsonGenerator);
        }
        if (object.moduleVersion != null)
        {
            jsonGenerator.writeStringField("module_version", object.moduleVersion);
        }
        if (object.name != null)
        {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (object.os != null)
        {
            jsonGenerator.writeStringField("os", object.os);
        }
        if (object.osVersion != null)
        {
            jsonGenerator.writeStringField("os_version", object.osVersion);
        }
        if (object.pickupsCounter != null)
        {
            jsonGenerator.writeNumberField("pickups_counter", object.pickupsCounter.intValue());
        }
        if (object.registrationId != null)
        {
            jsonGenerator.writeStringField("registrationId", object.registrationId);
        }
        if (object.screenTimeCounter != null)
        {
            jsonGenerator.writeNumberField("screentime_counter", object.screenTimeCounter.intValue());
        }
        if (object.state != null)
        {
            jsonGenerator.writeNumberField("state", object.state.intValue());
        }
        if (object.systemAvatar != null)
        {
            jsonGenerator.writeNumberField("system_avatar", object.systemAvatar.longValue());
        }
        if (object.timezone != null)
        {
            jsonGenerator.writeStringField("timeZone", object.timezone);
        }
        if (object.token != null)
        {
            jsonGenerator.writeStringField("token", object.token);
        }
        if (object.unblockPassword != null)
        {
            jsonGenerator.writeStringField("unblockPassword", object.unblockPassword);
        }
        if (writeStartAndEnd)
        {
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * The first call asks LoganSquare for the converter and caches it; later calls return the
     * cached one.
     */
    private static final TypeConverter<Date> getDateTypeConverter()
    {
        if (dateTypeConverter == null)
        {
            dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateTypeConverter;
    }
}
