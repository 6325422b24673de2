/*
 * Reads and writes Token objects as JSON objects with the keys password, token and username, as a
 * LoganSquare JsonMapper over Jackson's streaming API. parse walks the fields of one object and
 * passes each to parseField, which keeps the three known strings and ignores any other key;
 * serialize writes them back and leaves out any that are null.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Token$$JsonObjectMapper extends JsonMapper<Token> {

	@Override
	public Token parse(JsonParser jsonParser) throws IOException {
		Token instance = new Token();
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// A non-object value, such as JSON null, is skipped and yields null.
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
	public void parseField(Token instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("password".equals(fieldName)) {
			instance.password = jsonParser.getValueAsString(null);
		} else if ("token".equals(fieldName)) {
			instance.token = jsonParser.getValueAsString(null);
		} else if ("username".equals(fieldName)) {
			instance.username = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(Token object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Keys always come out in the order password, token, username, whatever order they had in
		// the input.
		if (object.password != null) {
			jsonGenerator.writeStringField("password", object.password);
		}
		if (object.token != null) {
			jsonGenerator.writeStringField("token", object.token);
		}
		if (object.username != null) {
			jsonGenerator.writeStringField("username", object.username);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
