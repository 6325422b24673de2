/*
 * Converts ApplicationOverride objects to and from JSON with a streaming Jackson parser and
 * generator, as a LoganSquare JsonMapper. parse walks the fields of one JSON object and hands each
 * value to parseField, which maps the snake_case keys onto the model's fields; serialize writes
 * them back under the same keys. The three Date fields share one TypeConverter<Date>, fetched from
 * LoganSquare on first use and kept in a static field afterwards.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Date;

public final class ApplicationOverride$$JsonObjectMapper extends JsonMapper<ApplicationOverride> {

    /**
     * Filled lazily by getDateConverter and null until the first date is parsed or written, so
     * read it only through that method.
     */
    private static TypeConverter<Date> dateConverter;

    @Override
    public ApplicationOverride parse(JsonParser jsonParser) throws IOException {
        ApplicationOverride instance = new ApplicationOverride();
        // A parser that has not been advanced yet has no current token, so it is stepped onto the
        // first one; a parser already positioned by an enclosing mapper is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything other than an object, such as a JSON null or a number, yields null;
        // skipChildren only consumes something when the token opens an array or object.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, steps onto its value, lets parseField consume it, then
        // skipChildren jumps over any nested object or array parseField ignored, so the next
        // nextToken lands on the following field name and unknown keys are passed over.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(ApplicationOverride instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("account".equals(fieldName)) {
            // A JSON null gives a null Long rather than 0, so an absent key and a null value both
            // leave the field null.
            instance.account = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("action".equals(fieldName)) {
            instance.action = jsonParser.getValueAsString(null);
        } else if ("application".equals(fieldName)) {
            instance.application = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("begin_date".equals(fieldName)) {
            instance.beginDate = getDateConverter().parse(jsonParser);
        } else if ("creation_date".equals(fieldName)) {
            instance.creationDate = getDateConverter().parse(jsonParser);
        } else if ("duration".equals(fieldName)) {
            // duration is a primitive int, so a JSON null leaves it 0.
            instance.duration = jsonParser.getValueAsInt();
        } else if ("end_date".equals(fieldName)) {
            instance.endDate = getDateConverter().parse(jsonParser);
        } else if ("id".equals(fieldName)) {
            instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("profile".equals(fieldName)) {
            instance.profile = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        }
    }

    @Override
    public void serialize(ApplicationOverride object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // With writeStartAndEnd false only the fields are written, into an object the caller has
        // already opened.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.account != null) {
            jsonGenerator.writeNumberField("account", object.account.longValue());
        }

        if (object.action != null) {
            jsonGenerator.writeStringField("action", object.action);
        }

        if (object.application != null) {
            jsonGenerator.writeNumberField("application", object.application.longValue());
        }

        if (object.beginDate != null) {
            getDateConverter().serialize(object.beginDate, "begin_date", true, jsonGenerator);
        }

        if (object.creationDate != null) {
            getDateConverter().serialize(object.creationDate, "creation_date", true, jsonGenerator);
        }

        // Written unconditionally because the int cannot be null, so a zero duration is emitted as
        // 0.
        jsonGenerator.writeNumberField("duration", object.duration);

        if (object.endDate != null) {
            getDateConverter().serialize(object.endDate, "end_date", true, jsonGenerator);
        }

        if (object.id != null) {
            jsonGenerator.writeNumberField("id", object.id.longValue());
        }

        if (object.profile != null) {
            jsonGenerator.writeNumberField("profile", object.profile.longValue());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

    /**
     * Looks up the Date converter registered with LoganSquare the first time a date is handled and
     * reuses it on later calls.
     */
    private static final TypeConverter<Date> getDateConverter() {
        if (dateConverter == null) {
            dateConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateConverter;
    }
}
