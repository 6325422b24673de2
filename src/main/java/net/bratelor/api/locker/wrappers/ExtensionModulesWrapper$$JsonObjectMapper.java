package net.bratelor.api.locker.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * parseField reads no keys, so a parsed instance keeps results null.
 */
public final class ExtensionModulesWrapper$$JsonObjectMapper extends JsonMapper<ExtensionModulesWrapper> {

    @Override
    public ExtensionModulesWrapper parse(JsonParser p) throws IOException {
        ExtensionModulesWrapper instance = new ExtensionModulesWrapper();
        if (p.e() == null) {
            p.b();
        }
        // Input that does not start with a JSON object yields null, not an empty wrapper.
        if (p.e() != JsonToken.START_OBJECT) {
            p.c();
            return null;
        }
        while (p.b() != JsonToken.END_OBJECT) {
            String fieldName = p.f();
            p.b();
            parseField(instance, fieldName, p);
            p.c();
        }
        return instance;
    }

    @Override
    public void serialize(ExtensionModulesWrapper object, JsonGenerator generator, boolean writePropertyNames) throws IOException {
        if (writePropertyNames) {
            generator.c();
        }
        if (writePropertyNames) {
            generator.d();
        }
    }

    @Override
    public void parseField(ExtensionModulesWrapper instance, String fieldName, JsonParser parser) {

    }
}
