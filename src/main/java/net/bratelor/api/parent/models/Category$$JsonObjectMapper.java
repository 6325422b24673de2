/*
 * Maps Category objects to and from JSON, translating the keys group, id, black, block_by_default,
 * white and name. parse walks one object and sends each key to parseField; serialize writes the
 * strings and the id only when they are set, but always writes the three boolean flags.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Category$$JsonObjectMapper extends JsonMapper<Category> {

    @Override
    public Category parse(JsonParser jsonParser) throws IOException {
        Category instance = new Category();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            // A non-object token, such as a JSON null, returns null rather than an empty Category.
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Category instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("group".equals(fieldName)) {
            instance.group = jsonParser.getValueAsString(null);
        } else if ("id".equals(fieldName)) {
            instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("black".equals(fieldName)) {
            // getValueAsBoolean returns false for a JSON null, and a missing key leaves the
            // primitive at false, so a flag is true only when the input makes it so.
            instance.black = jsonParser.getValueAsBoolean();
        } else if ("block_by_default".equals(fieldName)) {
            // block_by_default is the wire name of the blockByDefault field, on input and output
            // alike.
            instance.blockByDefault = jsonParser.getValueAsBoolean();
        } else if ("white".equals(fieldName)) {
            instance.white = jsonParser.getValueAsBoolean();
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Category object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        if (object.group != null) {
            jsonGenerator.writeStringField("group", object.group);
        }

        if (object.id != null) {
            jsonGenerator.writeNumberField("id", object.id.longValue());
        }

        // The flags are primitives, so each one is always emitted, false included.
        jsonGenerator.writeBooleanField("black", object.black);

        jsonGenerator.writeBooleanField("block_by_default", object.blockByDefault);

        jsonGenerator.writeBooleanField("white", object.white);

        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
