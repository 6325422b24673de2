/*
 * Maps JSON to and from CategoriesWrapper by delegating to the LoganSquare mapper for
 * GenericWrapper<Category>. parse creates the subclass instance and iterates over the object's
 * fields, and the generic mapper reads each field and writes them all in serialize, so the keys
 * and element handling match GenericWrapper.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.Category;

public final class CategoriesWrapper$$JsonObjectMapper extends JsonMapper<CategoriesWrapper> {
	/**
	 * The anonymous subclass keeps the type argument Category at runtime so LoganSquare can
	 * resolve the generic mapper for it.
	 */
	private JsonMapper<GenericWrapper<Category>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<Category>>() {});

	@Override
	public CategoriesWrapper parse(JsonParser jsonParser) throws IOException {
		// The subclass is created here so parse returns a CategoriesWrapper.
		CategoriesWrapper instance = new CategoriesWrapper();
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
	public void parseField(CategoriesWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(CategoriesWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// false leaves the braces to this method, so the generic mapper writes only fields.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
