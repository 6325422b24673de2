package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Mapper of a GenericWrapper subclass with no fields of its own: every key goes to the
 * GenericWrapper mapper of its element type, as in CategoriesWrapper$$JsonObjectMapper.
 */
public abstract class WrapperJsonMapper<W extends GenericWrapper<T>, T> extends JsonMapper<W> {
	private final JsonMapper<GenericWrapper<T>> parentObjectMapper;

	protected WrapperJsonMapper(ParameterizedType<GenericWrapper<T>> wrapperType) {
		parentObjectMapper = LoganSquare.mapperFor(wrapperType);
	}

	protected abstract W newInstance();

	@Override
	public W parse(JsonParser jsonParser) throws IOException {
		W instance = newInstance();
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
	public void parseField(W instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(W object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
