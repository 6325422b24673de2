/*
 * Maps JSON to and from CategoryOverridesWrapper by reusing the LoganSquare mapper for
 * GenericWrapper<CategoryOverride>. parse creates the subclass instance and walks the fields of
 * one object, while the generic mapper reads each field and, in serialize, writes them all, so the
 * JSON shape is that of GenericWrapper.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.CategoryOverride;

public final class CategoryOverridesWrapper$$JsonObjectMapper extends JsonMapper<CategoryOverridesWrapper> {
	/**
	 * The anonymous ParameterizedType subclass keeps the type argument CategoryOverride at runtime
	 * so LoganSquare can look up the matching generic mapper.
	 */
	private JsonMapper<GenericWrapper<CategoryOverride>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<CategoryOverride>>() {});

	@Override
	public CategoryOverridesWrapper parse(JsonParser jsonParser) throws IOException {
		// Creating the subclass here makes parse return a CategoryOverridesWrapper.
		CategoryOverridesWrapper instance = new CategoryOverridesWrapper();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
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
	public void parseField(CategoryOverridesWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(CategoryOverridesWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// false stops the generic mapper from opening a second object inside this one.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
