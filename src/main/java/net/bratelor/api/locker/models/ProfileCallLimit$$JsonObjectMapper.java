/*
 * Converts a call limit object to and from JSON and delegates each element of the numbers array to
 * the ProfileCallLimitNumber mapper. parse walks the object's keys and hands each value to
 * parseField. serialize writes id when it is set, always writes is_enabled and mode, and writes
 * numbers whenever the list exists.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileCallLimit$$JsonObjectMapper extends JsonMapper<ProfileCallLimit>
{
    /**
     * Fetched once at class initialization and shared by parseField and serialize for every
     * element.
     */
    private static final JsonMapper<ProfileCallLimitNumber> callLimitNumberMapper = LoganSquare.mapperFor(ProfileCallLimitNumber.class);

    @Override
    public ProfileCallLimit parse(JsonParser jsonParser) throws IOException
    {
        ProfileCallLimit object = new ProfileCallLimit();
        if (jsonParser.getCurrentToken() == null)
        {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT)
        {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT)
        {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(object, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(ProfileCallLimit object, String fieldName, JsonParser jsonParser) throws IOException
    {
        if ("id".equals(fieldName))
        {
            object.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        }
        else if ("is_enabled".equals(fieldName))
        {
            // enabled and mode are primitives, so JSON null cannot be kept: getValueAsBoolean and
            // getValueAsInt return false and 0 for it, and an absent key leaves the same defaults.
            object.enabled = jsonParser.getValueAsBoolean();
        }
        else if ("mode".equals(fieldName))
        {
            object.mode = jsonParser.getValueAsInt();
        }
        else if ("numbers".equals(fieldName))
        {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY)
            {
                ArrayList<ProfileCallLimitNumber> collection1 = new ArrayList<ProfileCallLimitNumber>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY)
                {
                    // The parser sits on the element's first token; the nested parse consumes a
                    // whole object and returns null for any non-object element, and that null is
                    // still added to the list.
                    ProfileCallLimitNumber item1 = callLimitNumberMapper.parse(jsonParser);
                    collection1.add(item1);
                }
                object.numbers = collection1;
            }
            else
            {
                object.numbers = null;
            }
        }
    }

    @Override
    public void serialize(ProfileCallLimit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        if (writeStartAndEnd)
        {
            jsonGenerator.writeStartObject();
        }

        if (object.id != null)
        {
            jsonGenerator.writeNumberField("id", object.id.longValue());
        }
        // Written unconditionally, so a parsed object that lacked these keys goes back out with
        // is_enabled false and mode 0.
        jsonGenerator.writeBooleanField("is_enabled", object.enabled);
        jsonGenerator.writeNumberField("mode", object.mode);
        List<ProfileCallLimitNumber> lslistnumbers = object.numbers;
        if (lslistnumbers != null)
        {
            jsonGenerator.writeFieldName("numbers");
            jsonGenerator.writeStartArray();

            for (ProfileCallLimitNumber lslistnumbersElement : lslistnumbers)
            {
                // Null entries are skipped, and each element is written as its own complete object
                // because true is passed.
                if (lslistnumbersElement != null)
                {
                    callLimitNumberMapper.serialize(lslistnumbersElement, jsonGenerator, true);
                }
            }

            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd)
        {
            jsonGenerator.writeEndObject();
        }
    }
}
