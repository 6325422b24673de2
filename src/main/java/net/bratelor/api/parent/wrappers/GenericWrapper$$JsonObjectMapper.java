/*
 * Maps a paged JSON object with count, next, previous and results to GenericWrapper for any
 * element type T. The constructor takes the wrapper and element types from LoganSquare and
 * resolves a mapper for the elements. parseField reads the scalar keys directly and passes each
 * array element to that mapper, and serialize does the reverse; the typed wrapper mappers call
 * both methods for their subclasses.
 */
package net.bratelor.api.parent.wrappers;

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

public final class GenericWrapper$$JsonObjectMapper<T> extends JsonMapper<GenericWrapper<T>> {
	private final JsonMapper<T> elementMapper;

	public GenericWrapper$$JsonObjectMapper(
		ParameterizedType wrapperType,
		ParameterizedType elementType,
		SimpleArrayMap<ParameterizedType, JsonMapper> parameterizedTypeMappers
	) {
		// Registering this mapper under wrapperType before the element mapper is resolved lets a
		// lookup of the same wrapper type made during that resolution find this instance.
		parameterizedTypeMappers.put(wrapperType, this);
		elementMapper = LoganSquare.mapperFor(elementType, parameterizedTypeMappers);
	}

	@Override
	public GenericWrapper<T> parse(JsonParser jsonParser) throws IOException {
		GenericWrapper<T> instance = new GenericWrapper<>();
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
	public void parseField(GenericWrapper<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("count".equals(fieldName)) {
			instance.count = jsonParser.getValueAsInt();
		} else if ("next".equals(fieldName)) {
			instance.next = jsonParser.getValueAsString(null);
		} else if ("previous".equals(fieldName)) {
			instance.previous = jsonParser.getValueAsString(null);
		} else if ("results".equals(fieldName)) {
			// Each element is parsed from its own start token, so a non-object element such as
			// null is added as a null entry; a non-array value such as null sets results to null.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				List<T> collection1 = new ArrayList<>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection1.add(elementMapper.parse(jsonParser));
				}
				instance.results = collection1;
			} else {
				instance.results = null;
			}
		}
	}

	@Override
	public void serialize(GenericWrapper<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// count is always written, as 0 when it was never set.
		jsonGenerator.writeNumberField("count", object.count);
		if (object.next != null) {
			jsonGenerator.writeStringField("next", object.next);
		}
		if (object.previous != null) {
			jsonGenerator.writeStringField("previous", object.previous);
		}
		List<T> collection1 = object.results;
		if (collection1 != null) {
			jsonGenerator.writeFieldName("results");
			jsonGenerator.writeStartArray();
			for (T collection1Entry1 : collection1) {
				// Null entries are dropped, so [a, null, b] is written as two objects, each with
				// its own braces.
				if (collection1Entry1 != null)
					elementMapper.serialize(collection1Entry1, jsonGenerator, true);
			}
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
