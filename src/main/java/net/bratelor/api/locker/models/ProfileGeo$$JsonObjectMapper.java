/*
 * Converts between JSON and ProfileGeo, which holds six double measurements and an optional date.
 * parse walks the object while parseField assigns each known key. serialize writes the six numbers
 * unconditionally and the date only when it is set. Dates use a Date converter that is fetched
 * from LoganSquare on first use and cached in a static field of this mapper.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ProfileGeo$$JsonObjectMapper extends JsonMapper<ProfileGeo>
{
    private static TypeConverter<Date> dateTypeConverter;

    @Override
    public ProfileGeo parse(JsonParser jsonParser) throws IOException
    {
        ProfileGeo object = new ProfileGeo();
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
    public void parseField(ProfileGeo object, String fieldName, JsonParser jsonParser) throws IOException
    {
        if ("accuracy".equals(fieldName))
        {
            // The doubles are primitives, so JSON null or a non-numeric token gives 0.0 from
            // getValueAsDouble, and an absent key also leaves 0.0; a real 0.0 cannot be told apart
            // from a missing value.
            object.accuracy = jsonParser.getValueAsDouble();
        }
        else if ("altitude".equals(fieldName))
        {
            object.altitude = jsonParser.getValueAsDouble();
        }
        else if ("bearing".equals(fieldName))
        {
            object.bearing = jsonParser.getValueAsDouble();
        }
        else if ("date".equals(fieldName))
        {
            // Only the date can be null, and reading it is left to the registered converter.
            object.date = getDateTypeConverter().parse(jsonParser);
        }
        else if ("latitude".equals(fieldName))
        {
            object.latitude = jsonParser.getValueAsDouble();
        }
        else if ("longitude".equals(fieldName))
        {
            object.longitude = jsonParser.getValueAsDouble();
        }
        else if ("speed".equals(fieldName))
        {
            object.speed = jsonParser.getValueAsDouble();
        }
    }

    @Override
    public void serialize(ProfileGeo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException
    {
        if (writeStartAndEnd)
        {
            jsonGenerator.writeStartObject();
        }

        // Always written, so a fix that lacked accuracy on input is sent back as 0.0.
        jsonGenerator.writeNumberField("accuracy", object.accuracy);
        jsonGenerator.writeNumberField("altitude", object.altitude);
        jsonGenerator.writeNumberField("bearing", object.bearing);
        // Skipped when null, so the output has no date key at all rather than a null value.
        if (object.date != null)
        {
            getDateTypeConverter().serialize(object.date, "date", true, jsonGenerator);
        }
        jsonGenerator.writeNumberField("latitude", object.latitude);
        jsonGenerator.writeNumberField("longitude", object.longitude);
        jsonGenerator.writeNumberField("speed", object.speed);
        if (writeStartAndEnd)
        {
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * The first call asks LoganSquare and stores the result; later calls reuse it.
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
