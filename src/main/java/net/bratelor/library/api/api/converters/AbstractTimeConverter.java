/*
 * Converts java.sql.Time values to and from JSON strings for LoganSquare, using whatever
 * DateFormat a subclass returns from createDateFormat. Parsing turns the text into a Date and
 * keeps its milliseconds in a Time; serializing formats the Time back, choosing a branch by
 * whether a field name and a value are present.
 */
package net.bratelor.library.api.api.converters;

import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

/**
 * Converter to deal with only the H:M:S part of things.
 */
public abstract class AbstractTimeConverter implements TypeConverter {

    /**
     * Each thread lazily gets its own formatter from createDateFormat, since DateFormat keeps
     * mutable state and is not meant for concurrent use.
     */
    private final ThreadLocal<DateFormat> formatter = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            return create();
        }

        protected DateFormat create() {
            return createDateFormat();
        }
    };

    @Override
    public Object parse(JsonParser jsonParser) throws IOException {
        return parseTime(jsonParser);
    }

    @Override
    public void serialize(Object object, String fieldName, boolean writeFieldNameForObject, JsonGenerator jsonGenerator) throws IOException {
        // A value that is not a Time fails the cast with ClassCastException; null passes through
        // to writeTime.
        writeTime((Time) object, fieldName, writeFieldNameForObject, jsonGenerator);
    }

    /**
     * Returns null both for a missing string and for text the format cannot parse, rather than
     * throwing ParseException.
     */
    public Time parseTime(JsonParser jsonParser) throws IOException {
        String dateString = jsonParser.getValueAsString(null);
        if (dateString != null) {
            try {
                Date parsed = formatter.get().parse(dateString);
                return new Time(parsed.getTime());
            } catch (ParseException parseEx) {
                return null;
            }
        }

        return null;
    }

    public void writeTime(Time object, String fieldName, boolean writeFieldNameForObject, JsonGenerator generator) throws IOException {
        if (fieldName != null && object != null) {
            generator.writeStringField(fieldName, formatter.get().format(object));
        } else if (object != null) {
            generator.b(formatter.get().format(object));
        } else {
            if (fieldName != null) {
                generator.a(fieldName);
            }
            generator.e();
        }
    }

    abstract public DateFormat createDateFormat();
}
