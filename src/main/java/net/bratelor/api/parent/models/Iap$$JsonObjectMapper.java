/*
 * Converts Iap objects to and from JSON objects through LoganSquare's JsonMapper on top of
 * Jackson's streaming parser and generator. parse reads the object one field at a time and hands
 * each value to parseField, which matches the key and stores the value; keys it does not know are
 * passed over. The JSON key "id" fills productId. The nested "transaction" object goes to the
 * IapTransaction mapper held in a static field, both when reading and when writing. serialize
 * writes only non-null fields, in alphabetical key order.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Iap$$JsonObjectMapper extends JsonMapper<Iap> {
  /**
   * Resolved once when this class is initialised, so every Iap parse or write reuses the same
   * IapTransaction mapper.
   */
  private static final JsonMapper<IapTransaction> IAP_TRANSACTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(IapTransaction.class);

  @Override
  public Iap parse(JsonParser jsonParser) throws IOException {
    Iap instance = new Iap();
    // A parser that has not been advanced yet has no current token, so it is stepped onto the
    // first one. A parser already on a value, as when an enclosing mapper calls in, is left where
    // it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null or an array, yields null. skipChildren
    // moves past an array so the caller stays in step, and does nothing for a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField ignored a key whose value is an object or array, this skips the whole nested
      // value. After a value that was consumed, it has no effect.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Iap instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("alias".equals(fieldName)) {
      instance.alias = jsonParser.getValueAsString(null);
    }
    else if ("canPurchase".equals(fieldName)) {
      // A JSON null leaves the Boolean null rather than false. Any other token goes through
      // getValueAsBoolean, where true, a non-zero integer or the text "true" give true and
      // everything else gives false.
      instance.canPurchase = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
    else if ("currency".equals(fieldName)) {
      instance.currency = jsonParser.getValueAsString(null);
    }
    else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    }
    else if ("id".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    }
    else if ("loaded".equals(fieldName)) {
      instance.loaded = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
    else if ("owned".equals(fieldName)) {
      instance.owned = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
    else if ("price".equals(fieldName)) {
      instance.price = jsonParser.getValueAsString(null);
    }
    else if ("state".equals(fieldName)) {
      instance.state = jsonParser.getValueAsString(null);
    }
    else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
    else if ("transaction".equals(fieldName)) {
      // The IapTransaction mapper reads the nested object fully and leaves the parser on its
      // closing brace. A JSON null here gives a null transaction.
      instance.transaction = IAP_TRANSACTION__JSONOBJECTMAPPER.parse(jsonParser);
    }
    else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
    else if ("valid".equals(fieldName)) {
      instance.valid = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    }
  }

  @Override
  public void serialize(Iap object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.alias != null) {
      jsonGenerator.writeStringField("alias", object.alias);
    }
    if (object.canPurchase != null) {
      jsonGenerator.writeBooleanField("canPurchase", object.canPurchase);
    }
    if (object.currency != null) {
      jsonGenerator.writeStringField("currency", object.currency);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.productId != null) {
      jsonGenerator.writeStringField("id", object.productId);
    }
    if (object.loaded != null) {
      jsonGenerator.writeBooleanField("loaded", object.loaded);
    }
    if (object.owned != null) {
      jsonGenerator.writeBooleanField("owned", object.owned);
    }
    if (object.price != null) {
      jsonGenerator.writeStringField("price", object.price);
    }
    if (object.state != null) {
      jsonGenerator.writeStringField("state", object.state);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.transaction != null) {
      jsonGenerator.writeFieldName("transaction");
      IAP_TRANSACTION__JSONOBJECTMAPPER.serialize(object.transaction, jsonGenerator, true);
    }
    if (object.type != null) {
      jsonGenerator.writeStringField("type", object.type);
    }
    if (object.valid != null) {
      jsonGenerator.writeBooleanField("valid", object.valid);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
