package net.bratelor.api.locker.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a list answer, {"results": [...]}, for any element type; other keys are skipped.
 */
public final class ResultsWrapper$$JsonObjectMapper<T> extends JsonMapper<ResultsWrapper<T>> {
	private final JsonMapper<T> elementMapper;

	public ResultsWrapper$$JsonObjectMapper(ParameterizedType wrapperType, ParameterizedType elementType,
			SimpleArrayMap<ParameterizedType, JsonMapper> parameterizedTypeMappers) {
		parameterizedTypeMappers.put(wrapperType, this);
		elementMapper = LoganSquare.mapperFor(elementType, parameterizedTypeMappers);
	}

	@Override
	public ResultsWrapper<T> parse(JsonParser jsonParser) throws IOException {
		ResultsWrapper<T> instance = new ResultsWrapper<>();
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
	public void parseField(ResultsWrapper<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("results".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				List<T> results = new ArrayList<>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					results.add(elementMapper.parse(jsonParser));
				}
				instance.results = results;
			} else {
				instance.results = null;
			}
		}
	}

	@Override
	public void serialize(ResultsWrapper<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.results != null) {
			jsonGenerator.writeFieldName("results");
			jsonGenerator.writeStartArray();
			for (T result : object.results) {
				if (result != null) {
					elementMapper.serialize(result, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
