/*
 * Maps JSON to and from ApplicationsWrapper using the LoganSquare mapper for
 * GenericWrapper<Application>. parse creates the subclass and walks the object's fields, while the
 * generic mapper reads each field and also does all the writing in serialize, so the keys are
 * those of GenericWrapper.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.Application;

public final class ApplicationsWrapper$$JsonObjectMapper extends JsonMapper<ApplicationsWrapper> {
	/**
	 * The anonymous ParameterizedType subclass keeps the type argument Application at runtime,
	 * which LoganSquare needs to find the generic mapper.
	 */
	private JsonMapper<GenericWrapper<Application>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<Application>>() {});

	@Override
	public ApplicationsWrapper parse(JsonParser jsonParser) throws IOException {
		// Creating the subclass here makes parse return an ApplicationsWrapper.
		ApplicationsWrapper instance = new ApplicationsWrapper();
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
	public void parseField(ApplicationsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(ApplicationsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// false keeps the generic mapper from writing its own braces inside the object opened
		// above.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
