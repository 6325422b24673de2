/*
 * Maps JSON to and from AccountNotificationsWrapper by reusing the LoganSquare mapper for
 * GenericWrapper<AccountNotification>. parse creates the subclass instance itself and walks its
 * object, while every field is read and written by the generic mapper, so the keys and element
 * handling are those of GenericWrapper.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.AccountNotification;

public final class AccountNotificationsWrapper$$JsonObjectMapper extends JsonMapper<AccountNotificationsWrapper> {
	/**
	 * The anonymous ParameterizedType subclass keeps the full generic type at runtime, so
	 * LoganSquare can hand back a mapper whose elements are AccountNotification.
	 */
	private JsonMapper<GenericWrapper<AccountNotification>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<AccountNotification>>() {});

	@Override
	public AccountNotificationsWrapper parse(JsonParser jsonParser) throws IOException {
		// The subclass is created here rather than by the generic mapper, so the result is an
		// AccountNotificationsWrapper.
		AccountNotificationsWrapper instance = new AccountNotificationsWrapper();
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
	public void parseField(AccountNotificationsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(AccountNotificationsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Passing false stops the generic mapper from opening a second object inside the one
		// opened above.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
