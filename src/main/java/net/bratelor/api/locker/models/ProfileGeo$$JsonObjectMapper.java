package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

/**
 * On output only date may be absent; the six doubles are always written, 0.0 included.
 */
public final class ProfileGeo$$JsonObjectMapper extends JsonMapper<ProfileGeo>
{
    private static TypeConverter<Date> dateTypeConverter;

    @Override
    public ProfileGeo parse(JsonParser jsonParser) throws IOException
    {
        ProfileGeo object = new ProfileGeo();
        if (jsonParser.e() == null)
        {
            jsonParser.b();
        }
        // Non-object input returns null instead of a ProfileGeo.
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
    public void parseField(ProfileGeo object, String fieldName, JsonParser jsonParser) throws IOException
    {
        // Keys missing from the JSON leave the matching doubles at 0.0.
        if ("accuracy".equals(fieldName))
        {
            object.accuracy = jsonParser.p();
        }
        else if ("altitude".equals(fieldName))
        {
            object.altitude = jsonParser.p();
        }
        else if ("bearing".equals(fieldName))
        {
            object.bearing = jsonParser.p();
        }
        else if ("date".equals(fieldName))
        {
            object.date = getDateTypeConverter().parse(jsonParser);
        }
        else if ("latitude".equals(fieldName))
        {
            object.latitude = jsonParser.p();
        }
        else if ("longitude".equals(fieldName))
        {
            object.longitude = jsonParser.p();
        }
        else if ("speed".equals(fieldName))
        {
            object.speed = jsonParser.p();
        }
    }

    @Override
    public void serialize(ProfileGeo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        if (writeStartAndEnd)
        {
            jsonGenerator.c();
        }

        jsonGenerator.a("accuracy", object.accuracy);
        jsonGenerator.a("altitude", object.altitude);
        jsonGenerator.a("bearing", object.bearing);
        if (object.date != null)
        {
            getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
        }
        jsonGenerator.a("latitude", object.latitude);
        jsonGenerator.a("longitude", object.longitude);
        jsonGenerator.a("speed", object.speed);
        if (writeStartAndEnd)
        {
            jsonGenerator.d();
        }
    }

    /**
     * Cached lazily, as in the Profile mapper; each mapper class keeps its own static copy.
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
