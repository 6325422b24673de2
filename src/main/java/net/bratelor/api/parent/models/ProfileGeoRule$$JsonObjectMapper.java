package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileGeoRule$$JsonObjectMapper extends JsonMapper<ProfileGeoRule> {
  private static final JsonMapper<Polygon> POLYGON__JSONOBJECTMAPPER = LoganSquare.mapperFor(Polygon.class);

  @Override
  public ProfileGeoRule parse(JsonParser jsonParser) throws IOException {
    ProfileGeoRule instance = new ProfileGeoRule();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // A value that is not an object returns null rather than an empty rule.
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
  public void parseField(ProfileGeoRule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.id = (jsonParser.e()) != JsonToken.VALUE_NULL ? jsonParser.o() : null;
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString((String) null);
    } else if ("poly".equals(fieldName)) {
      // The key is "poly", not "polygon". Renaming either side breaks the match.
      instance.polygon = POLYGON__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.e()) != JsonToken.VALUE_NULL ? jsonParser.o() : null;
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString((String) null);
    }
  }

  @Override
  public void serialize(ProfileGeoRule object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _jsonGenerator.c();
    }
    // Null fields are omitted, so an explicit null and an absent key serialize the same.
    if (object.id != null) {
      _jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.name != null) {
      _jsonGenerator.writeStringField("name", object.name);
    }
    if (object.polygon != null) {
      _jsonGenerator.a("poly");
      // The nested polygon is written with its own braces (writeStartAndEnd is true).
      POLYGON__JSONOBJECTMAPPER.serialize(object.polygon, _jsonGenerator, true);
    }
    if (object.profile != null) {
      _jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (object.type != null) {
      _jsonGenerator.writeStringField("type", object.type);
    }
    if (writeStartAndEnd) {
      _jsonGenerator.d();
    }
  }
}
