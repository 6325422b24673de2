/*
 * Serializes CategoryOverride objects, whose four fields are all nullable Long references, to JSON
 * and back. parse walks one object and hands each of the keys application, category, id and
 * profile to parseField; serialize writes each one only when it is non-null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CategoryOverride$$JsonObjectMapper extends JsonMapper<CategoryOverride> {

    @Override
    public CategoryOverride parse(JsonParser jsonParser) throws IOException {
        CategoryOverride instance = new CategoryOverride();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Input that is not an object, for example a JSON null, returns null rather than an empty
        // CategoryOverride.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any nested value left under the current field, so an unexpected object or
            // array never throws the field loop off its position.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(CategoryOverride instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("application".equals(fieldName)) {
            // Each reference is checked for VALUE_NULL first, so a JSON null maps to a null Long;
            // for example {"application": 12, "category": null} sets application to 12 and leaves
            // category null.
            instance.application = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("category".equals(fieldName)) {
            instance.category = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("id".equals(fieldName)) {
            instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("profile".equals(fieldName)) {
            instance.profile = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        }
    }

    @Override
    public void serialize(CategoryOverride object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Null references are omitted, so the example above is written back as {"application":12}
        // when id and profile are also null.
        if (object.application != null) {
            jsonGenerator.writeNumberField("application", object.application.longValue());
        }

        if (object.category != null) {
            jsonGenerator.writeNumberField("category", object.category.longValue());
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
}
