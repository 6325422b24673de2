/*
 * Reads and writes Avatar objects as flat JSON with the keys avatar, avatar_hd, gender, id and
 * name. parse steps through one object and sends each key to parseField, skipping unknown keys;
 * serialize writes each field back only when it is set.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Avatar$$JsonObjectMapper extends JsonMapper<Avatar> {

    @Override
    public Avatar parse(JsonParser jsonParser) throws IOException {
        Avatar instance = new Avatar();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input such as a JSON null returns null instead of an empty Avatar.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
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
    public void parseField(Avatar instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("avatar".equals(fieldName)) {
            // getValueAsString(null) gives null for a JSON null and for an object or array value,
            // which skipChildren in parse then passes over.
            instance.avatar = jsonParser.getValueAsString(null);
        } else if ("avatar_hd".equals(fieldName)) {
            instance.avatarHd = jsonParser.getValueAsString(null);
        } else if ("gender".equals(fieldName)) {
            instance.gender = jsonParser.getValueAsString(null);
        } else if ("id".equals(fieldName)) {
            // VALUE_NULL is checked first so that a null id stays null instead of becoming 0.
            instance.id = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null);
        } else if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(Avatar object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // Only non-null strings are written, so a null field and a missing key both come back as
        // null after a round trip.
        if (object.avatar != null) {
            jsonGenerator.writeStringField("avatar", object.avatar);
        }

        if (object.avatarHd != null) {
            jsonGenerator.writeStringField("avatar_hd", object.avatarHd);
        }

        if (object.gender != null) {
            jsonGenerator.writeStringField("gender", object.gender);
        }

        if (object.id != null) {
            jsonGenerator.writeNumberField("id", object.id.longValue());
        }

        if (object.name != null) {
            jsonGenerator.writeStringField("name", object.name);
        }
        // Closes the object only when this call also opened it.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
