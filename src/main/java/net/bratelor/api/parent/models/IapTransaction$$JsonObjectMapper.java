/*
 * Reads and writes the transaction object nested inside an Iap, which has four string fields:
 * purchaseToken, receipt, signature and type. parse uses the same field loop as the other model
 * mappers and ignores unknown keys, while serialize omits any field that is null.
 * Iap$$JsonObjectMapper calls this mapper for its "transaction" key.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class IapTransaction$$JsonObjectMapper extends JsonMapper<IapTransaction> {
  @Override
  public IapTransaction parse(JsonParser jsonParser) throws IOException {
    IapTransaction instance = new IapTransaction();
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
  public void parseField(IapTransaction instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("purchaseToken".equals(fieldName)) {
      // Non-string scalars are kept as their text, while JSON null, objects and arrays give null.
      // For example, a receipt sent as an object ends up null and its contents are skipped.
      instance.purchaseToken = jsonParser.getValueAsString(null);
    }
    else if ("receipt".equals(fieldName)) {
      instance.receipt = jsonParser.getValueAsString(null);
    }
    else if ("signature".equals(fieldName)) {
      instance.signature = jsonParser.getValueAsString(null);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(IapTransaction object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // The Iap mapper passes true here, so the transaction gets its own braces after the key Iap
    // wrote.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.purchaseToken != null) {
      jsonGenerator.writeStringField("purchaseToken", object.purchaseToken);
    }
    if (object.receipt != null) {
      jsonGenerator.writeStringField("receipt", object.receipt);
    }
    if (object.signature != null) {
      jsonGenerator.writeStringField("signature", object.signature);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
