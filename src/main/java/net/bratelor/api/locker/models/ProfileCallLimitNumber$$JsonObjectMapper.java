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
        if (jsonParser.e() == null)
        {
            jsonParser.b();
        }
        // Returns null for anything but START_OBJECT. ProfileCallLimit's mapper stores such nulls
        // in its numbers list.
        if (jsonParser.e() != JsonToken.START_OBJECT)
        {
            jsonParser.c();
            return null;
        }
        while (jsonParser.b() != JsonToken.END_OBJECT)
        {
            String fieldName = jsonParser.f();
            jsonParser.b();
            parseField(object, fieldName, jsonParser);
            jsonParser.c();
        }
        return object;
    }

    @Override
    public void parseField(ProfileCallLimitNumber object, String fieldName, JsonParser jsonParser) throws IOException
    {
        // The key is "calllimit", all lower case, not the field name callLimitId.
        if ("calllimit".equals(fieldName))
        {
            object.callLimitId = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
        }
        else if ("id".equals(fieldName))
        {
            object.id = jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
        }
        else if ("label".equals(fieldName))
        {
            object.label = jsonParser.a((String) null);
        }
        else if ("number".equals(fieldName))
        {
            object.number = jsonParser.a((String) null);
        }
    }

    @Override
    public void serialize(ProfileCallLimitNumber object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        if (writeStartAndEnd)
        {
            jsonGenerator.c();
        }

        // Null fields are omitted, so a number with only a label serializes with just the "label"
        // key.
        if (object.callLimitId != null)
        {
            jsonGenerator.a("calllimit", object.callLimitId.longValue());
        }
        if (object.id != null)
        {
            jsonGenerator.a("id", object.id.longValue());
        }
        if (object.label != null)
        {
            jsonGenerator.a("label", object.label);
        }
        if (object.number != null)
        {
            jsonGenerator.a("number", object.number);
        }
        if (writeStartAndEnd)
        {
            jsonGenerator.d();
        }
    }
}
