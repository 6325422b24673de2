/*
 * Reads a JSON object into an ExtensionModulesWrapper, but parseField ignores every key, so each
 * value is skipped and results stays null. parse moves a fresh parser to its first token and
 * returns null for any value that is not an object. After each key it calls skipChildren to pass
 * over nested values. serialize writes at most an empty object.
 */
package net.bratelor.api.locker.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ExtensionModulesWrapper$$JsonObjectMapper extends JsonMapper<ExtensionModulesWrapper> {

    @Override
    public ExtensionModulesWrapper parse(JsonParser p) throws IOException {
        ExtensionModulesWrapper instance = new ExtensionModulesWrapper();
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
    public void serialize(ExtensionModulesWrapper object, JsonGenerator generator, boolean writePropertyNames) throws IOException {
        if (writePropertyNames) {
            generator.writeStartObject();
        }
        if (writePropertyNames) {
            generator.writeEndObject();
        }
    }

    @Override
    public void parseField(ExtensionModulesWrapper instance, String fieldName, JsonParser parser) {

    }
}
