/*
 * Reads and writes AccountNotificationsWrapper as a JSON object whose fields are all handled by
 * LoganSquare's mapper for GenericWrapper<AccountNotification>, since the subclass has no fields
 * of its own. parse passes each field to parseField until END_OBJECT, and serialize calls the
 * parent with false, adding its own calls around it only when writeStartAndEnd is true.
 */
package net.bratelor.library.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.library.api.parent.models.AccountNotification;

public final class AccountNotificationsWrapper$$JsonObjectMapper extends JsonMapper<AccountNotificationsWrapper> {
    private JsonMapper<GenericWrapper<AccountNotification>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<GenericWrapper<AccountNotification>>() {});

    @Override
    public AccountNotificationsWrapper parse(JsonParser jsonParser) throws IOException {
      // Created before the token check, and discarded if parse returns null.
      AccountNotificationsWrapper instance = new AccountNotificationsWrapper();
      if (jsonParser.e() == null) {
        jsonParser.b();
      }
      // Any first token other than START_OBJECT makes parse return null instead of an empty
      // wrapper.
      if (jsonParser.e() != JsonToken.START_OBJECT) {
        jsonParser.c();
        return null;
      }
      while (jsonParser.b() != JsonToken.END_OBJECT) {
        String fieldName = jsonParser.f();
        jsonParser.b();
        parseField(instance, fieldName, jsonParser);
        jsonParser.c();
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
        jsonGenerator.c();
      }
      // false tells the parent not to open or close the object itself.
      parentObjectMapper.serialize(object, jsonGenerator, false);
      if (writeStartAndEnd) {
        jsonGenerator.d();
      }
    }
}
