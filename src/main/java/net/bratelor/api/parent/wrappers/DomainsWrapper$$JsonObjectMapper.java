/*
 * Maps JSON to and from DomainsWrapper through the LoganSquare mapper for GenericWrapper<Domain>.
 * parse creates the subclass and steps through the fields of one object, while the generic mapper
 * handles each field and all the writing, so the keys are those of GenericWrapper.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.Domain;

public final class DomainsWrapper$$JsonObjectMapper extends JsonMapper<DomainsWrapper> {
	/**
	 * The anonymous subclass keeps the type argument Domain at runtime for LoganSquare's lookup of
	 * the generic mapper.
	 */
	private JsonMapper<GenericWrapper<Domain>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<Domain>>() {});

	@Override
	public DomainsWrapper parse(JsonParser jsonParser) throws IOException {
		// The subclass is created here so parse returns a DomainsWrapper.
		DomainsWrapper instance = new DomainsWrapper();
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
	public void parseField(DomainsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(DomainsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// false makes the generic mapper write only fields inside the object opened above.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
