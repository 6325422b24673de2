/*
 * Reads and writes one ProfileCallLimitNumber as a flat JSON object of two nullable longs and two
 * strings. It is called directly and also by the call limit mapper for each entry of its numbers
 * array. Every field is optional in both directions: missing keys leave nulls, and nulls are not
 * written.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileCallLimitNumber$$JsonObjectMapper extends JsonMapper<ProfileCallLimitNumber>
{
    @Override
    public ProfileCallLimitNumber parse(JsonParser jsonParser) throws IOException
    {
        ProfileCallLimitNumber object = new ProfileCallLimitNumber();
        // When called for an array element the current token is already set, so there is no extra
        // advance and the element's own START_OBJECT is checked.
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
            // Skips a nested value under any key, since this object reads none, keeping the loop
            // on field names.
            jsonParser.skipChildren();
        }
        return object;
    }

    @Override
    public void parseField(ProfileCallLimitNumber object, String fieldName, JsonParser jsonParser) throws IOException
    {
        // The JSON key calllimit fills callLimitId; serialize writes it back under the same key.
        if ("calllimit".equals(fieldName))
        {
            // A JSON null keeps the id null instead of turning it into 0.
            object.callLimitId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        }
        else if ("id".equals(fieldName))
        {
            object.id = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        }
        else if ("label".equals(fieldName))
        {
            object.label = jsonParser.getValueAsString(null);
        }
        else if ("number".equals(fieldName))
        {
            object.number = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(ProfileCallLimitNumber object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        if (writeStartAndEnd)
        {
            jsonGenerator.writeStartObject();
        }

        if (object.callLimitId != null)
        {
            jsonGenerator.writeNumberField("calllimit", object.callLimitId.longValue());
        }
        if (object.id != null)
        {
            jsonGenerator.writeNumberField("id", object.id.longValue());
        }
        if (object.label != null)
        {
            jsonGenerator.writeStringField("label", object.label);
        }
        if (object.number != null)
        {
            jsonGenerator.writeStringField("number", object.number);
        }
        if (writeStartAndEnd)
        {
            jsonGenerator.writeEndObject();
        }
    }
}
