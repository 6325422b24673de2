/*
 * Converts AccountStatus to and from JSON, mapping the keys check_token and status onto checkToken
 * and status. parse moves a fresh parser to its first token and returns null unless that token
 * opens an object. It hands each key to parseField and then skips any nested value. serialize
 * writes only non-null fields, so a missing field comes out absent rather than as JSON null.
 */
package net.bratelor.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountStatus$$JsonObjectMapper extends JsonMapper<AccountStatus> {

    @Override
    public AccountStatus parse(JsonParser p) throws IOException {
        AccountStatus instance = new AccountStatus();
        if (p.getCurrentToken() == null) {
            p.nextToken();
        }
        if (p.getCurrentToken() != JsonToken.START_OBJECT) {
            p.skipChildren();
            return null;
        }
        while (p.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = p.getCurrentName();
            p.nextToken();
            parseField(instance, fieldName, p);
            p.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(AccountStatus instance, String fieldName, JsonParser parser) throws IOException {
        if ("check_token".equals(fieldName)) {
            // getValueAsString(null) gives null for JSON null, objects and arrays, while numbers
            // and booleans come back as their text.
            instance.checkToken = parser.getValueAsString(null);
        } else if ("status".equals(fieldName)) {
            instance.status = parser.getValueAsString(null);
        }
    }

    @Override
    public void serialize(AccountStatus object, JsonGenerator generator, boolean writePropertyNames) throws IOException {
        if (writePropertyNames) {
            generator.writeStartObject();
        }
        if (object.checkToken != null) {
            generator.writeStringField("check_token", object.checkToken);
        }
        if (object.status != null) {
            generator.writeStringField("status", object.status);
        }
        if (writePropertyNames) {
            generator.writeEndObject();
        }
    }
}
