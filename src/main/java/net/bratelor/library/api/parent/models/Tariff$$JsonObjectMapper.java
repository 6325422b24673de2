package net.bratelor.library.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Tariff$$JsonObjectMapper extends JsonMapper<Tariff> {
  @Override
  public Tariff parse(JsonParser jsonParser) throws IOException {
    Tariff instance = new Tariff();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Non-object input yields null instead of an instance.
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
  public void parseField(Tariff instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys match exactly. Unknown keys are ignored, and a repeated key overwrites the earlier
    // value.
    if ("code".equals(fieldName)) {
      instance.code = jsonParser.getValueAsString(null);
    } else if ("currency".equals(fieldName)) {
      instance.currency = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // The null check keeps a JSON null id as null rather than 0.
      instance.id = jsonParser.e() != JsonToken.VALUE_NULL ? jsonParser.o() : null;
    } else if ("active".equals(fieldName)) {
      // The flags are primitives, so a missing key leaves false.
      instance.active = jsonParser.q();
    } else if ("application".equals(fieldName)) {
      instance.application = jsonParser.q();
    } else if ("screencap".equals(fieldName)) {
      instance.screencap = jsonParser.q();
    } else if ("communication".equals(fieldName)) {
      instance.communication = jsonParser.q();
    } else if ("enabled".equals(fieldName)) {
      instance.enabled = jsonParser.q();
    } else if ("gallery".equals(fieldName)) {
      instance.gallery = jsonParser.q();
    } else if ("geo".equals(fieldName)) {
      instance.geo = jsonParser.q();
    } else if ("internal".equals(fieldName)) {
      instance.internal = jsonParser.q();
    } else if ("internet".equals(fieldName)) {
      instance.internet = jsonParser.q();
    } else if ("social".equals(fieldName)) {
      instance.social = jsonParser.q();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("price".equals(fieldName)) {
      instance.price = jsonParser.getValueAsString(null);
    } else if ("price_val".equals(fieldName)) {
      // The JSON key is "price_val", not "priceValue".
      instance.priceValue = jsonParser.p();
    } else if ("profileCount".equals(fieldName)) {
      // This key is camel case, unlike the snake-case keys elsewhere. Both sides must use the same
      // spelling or the count stays 0.
      instance.profileCount = jsonParser.n();
    } else if ("type".equals(fieldName)) {
      // The byte cast keeps only the low 8 bits: 200 becomes -56 and 256 becomes 0.
      instance.type = (byte) jsonParser.n();
    }
  }

  @Override
  public void serialize(Tariff object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.code != null) {
      jsonGenerator.writeStringField("code", object.code);
    }
    if (object.currency != null) {
      jsonGenerator.writeStringField("currency", object.currency);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    // Flags and numbers are always written, defaults included. Only a null id and null strings are
    // omitted, so false and 0 survive a round trip explicitly.
    jsonGenerator.writeBooleanField("active", object.active);
    jsonGenerator.writeBooleanField("application", object.application);
    jsonGenerator.writeBooleanField("screencap", object.screencap);
    jsonGenerator.writeBooleanField("communication", object.communication);
    jsonGenerator.writeBooleanField("enabled", object.enabled);
    jsonGenerator.writeBooleanField("gallery", object.gallery);
    jsonGenerator.writeBooleanField("geo", object.geo);
    jsonGenerator.writeBooleanField("internal", object.internal);
    jsonGenerator.writeBooleanField("internet", object.internet);
    jsonGenerator.writeBooleanField("social", object.social);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.price != null) {
      jsonGenerator.writeStringField("price", object.price);
    }
    jsonGenerator.writeNumberField("price_val", object.priceValue);
    jsonGenerator.writeNumberField("profileCount", object.profileCount);
    // The stored byte is written as it is, so a value that wrapped on parse goes out in its
    // wrapped form, for example -56.
    jsonGenerator.writeNumberField("type", object.type);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
