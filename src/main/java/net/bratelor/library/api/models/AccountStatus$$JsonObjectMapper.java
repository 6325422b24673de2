/*
 * Maps AccountStatus to and from JSON, pairing the key check_token with checkToken and status with
 * status. parse returns null unless the input is on START_OBJECT, then hands each field name to
 * parseField. Any other key is ignored. serialize writes only the fields that are non-null.
 */
package net.bratelor.library.api.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountStatus$$JsonObjectMapper extends JsonMapper<AccountStatus> {
  @Override
  public AccountStatus parse(JsonParser jsonParser) throws IOException {
    AccountStatus instance = new AccountStatus();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    // Keys may arrive in any order; a repeated key overwrites the earlier value because parseField
    // assigns each time.
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(AccountStatus instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("check_token".equals(fieldName)) {
      // getValueAsString with a null default yields null for JSON null and for non-scalar values
      // such as arrays or objects.
      instance.checkToken = jsonParser.getValueAsString(null);
    } else if ("status".equals(fieldName)) {
      instance.status = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AccountStatus object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // A null field is left out of the output rather than written as JSON null, so a status with no
    // token produces only the status key.
    if (object.checkToken != null) {
      jsonGenerator.writeStringField("check_token", object.checkToken);
    }

    if (object.status != null) {
      jsonGenerator.writeStringField("status", object.status);
    }

    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
