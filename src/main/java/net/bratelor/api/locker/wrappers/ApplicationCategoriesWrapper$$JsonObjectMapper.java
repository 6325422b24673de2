/*
 * Reads a JSON object token by token into an ApplicationCategoriesWrapper and hands each key to
 * parseField, which builds the results list by passing every array element to the shared Category
 * mapper. parse moves a fresh parser to its first token and returns null for any value that is not
 * an object. After each key it calls skipChildren so that an unread nested value cannot derail the
 * loop. serialize writes at most an empty object and never the results.
 */
package net.bratelor.api.locker.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.bratelor.api.locker.models.Category;

/**
 * Maps the categories answer, {"results": [...]}; other keys are skipped.
 */
public final class ApplicationCategoriesWrapper$$JsonObjectMapper extends JsonMapper<ApplicationCategoriesWrapper> {
    /**
     * Looked up once when the class loads and reused for every element of every results array.
     */
    private static final JsonMapper<Category> CATEGORY_MAPPER = LoganSquare.mapperFor(Category.class);

    @Override
    public ApplicationCategoriesWrapper parse(JsonParser p) throws IOException {
        ApplicationCategoriesWrapper instance = new ApplicationCategoriesWrapper();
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
            // For an unhandled key whose value is an object or array, this jumps to its end. After
            // a parsed results array the parser already sits on END_ARRAY, so nothing is skipped.
            p.skipChildren();
        }
        return instance;
    }

    @Override
    public void serialize(ApplicationCategoriesWrapper object, JsonGenerator generator, boolean writePropertyNames) throws IOException {
        if (writePropertyNames) {
            generator.writeStartObject();
        }
        if (writePropertyNames) {
            generator.writeEndObject();
        }
    }

    @Override
    public void parseField(ApplicationCategoriesWrapper instance, String fieldName,
            JsonParser parser) throws IOException {
        if ("results".equals(fieldName)) {
            // A JSON null or any other non-array value leaves results null, while an empty array
            // [] gives an empty list.
            if (parser.getCurrentToken() == JsonToken.START_ARRAY) {
                List<Category> results = new ArrayList<>();
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    results.add(CATEGORY_MAPPER.parse(parser));
                }
                instance.results = results;
            } else {
                instance.results = null;
            }
        }
    }
}
