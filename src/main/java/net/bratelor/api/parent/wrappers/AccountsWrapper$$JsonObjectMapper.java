/*
 * Maps JSON to and from AccountsWrapper through the LoganSquare mapper for
 * GenericWrapper<Account>. parse builds the subclass instance and steps through its fields, but
 * each field is handled by the generic mapper, and serialize delegates the same way, so the JSON
 * shape matches GenericWrapper.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.Account;

public final class AccountsWrapper$$JsonObjectMapper extends JsonMapper<AccountsWrapper> {
	/**
	 * The anonymous subclass keeps the type argument Account at runtime so LoganSquare can resolve
	 * the matching generic mapper.
	 */
	private JsonMapper<GenericWrapper<Account>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<Account>>() {});

	@Override
	public AccountsWrapper parse(JsonParser jsonParser) throws IOException {
		// The instance is created here so the returned object is an AccountsWrapper, not a plain
		// GenericWrapper.
		AccountsWrapper instance = new AccountsWrapper();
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
	public void parseField(AccountsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
		parentObjectMapper.parseField(instance, fieldName, jsonParser);
	}

	@Override
	public void serialize(AccountsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// false makes the generic mapper write only fields, inside the object opened above.
		parentObjectMapper.serialize(object, jsonGenerator, false);
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
