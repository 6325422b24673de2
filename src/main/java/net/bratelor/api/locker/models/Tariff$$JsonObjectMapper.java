/*
 * Maps Tariff to and from JSON using Jackson's streaming API, under LoganSquare's JsonMapper.
 * parse reads one object field by field through parseField, which fills code, id, name,
 * profileCount and the price, and ignores unknown keys. serialize writes code, id and name only
 * when non-null, and always writes profileCount and price. The JSON key price maps to the
 * priceValue field, and a missing price or count reads as 0.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;

public final class Tariff$$JsonObjectMapper extends JsonMapper<Tariff> {
  @Override
  public Tariff parse(com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    net.bratelor.api.locker.models.Tariff instance = new net.bratelor.api.locker.models.Tariff();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value returns null, and skipChildren consumes it if it is an array or object.
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(net.bratelor.api.locker.models.Tariff instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    if ("code".equals(fieldName)) {
      instance.code = jp.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("profileCount".equals(fieldName)) {
      // The key is the camel-case profileCount, unlike the snake-case keys in the other mappers.
      // getValueAsInt gives 0 for null or text that is not a number.
      instance.profileCount = jp.getValueAsInt();
    } else if ("name".equals(fieldName)) {
      instance.name = jp.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      // getValueAsDouble returns 0.0 for a JSON null or non-numeric text, so a missing or
      // unreadable price cannot be told apart from a price of 0.
      instance.priceValue = jp.getValueAsDouble();
    }
  }

  @Override
  public void serialize(net.bratelor.api.locker.models.Tariff object, com.fasterxml.jackson.core.JsonGenerator jgen, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.code != null) {
      jgen.writeStringField("code", object.code);
    }
    if (object.id != null) {
      jgen.writeNumberField("id", object.id.longValue());
    }
    jgen.writeNumberField("profileCount", object.profileCount);
    if (object.name != null) {
      jgen.writeStringField("name", object.name);
    }
    // Written under the key price, matching what parseField reads into priceValue.
    jgen.writeNumberField("price", object.priceValue);
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
