/*
 * Maps ProfileGallery objects to and from JSON through LoganSquare's streaming mapper API. parse
 * checks for an object, loops over its fields, routes each one through parseField, and once every
 * field is read derives mediaType from the numeric type. serialize writes the stored properties
 * and skips null ones. The meta array goes element by element through the ProfileGalleryMeta
 * mapper, and the date uses a Date converter that is cached after the first lookup.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileGallery$$JsonObjectMapper extends JsonMapper<ProfileGallery> {
  private static final JsonMapper<ProfileGalleryMeta> PROFILEGALLERYMETA__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileGalleryMeta.class);

  /**
   * Stays null until the getter below runs; after that it holds the shared Date converter.
   */
  private static TypeConverter<java.util.Date> DATE_TYPE_CONVERTER;

  /**
   * The first call fetches the converter from LoganSquare and stores it, and every later call
   * reuses it.
   */
  private static final TypeConverter<java.util.Date> getDATE_TYPE_CONVERTER() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }

  @Override
  public ProfileGallery parse(JsonParser jsonParser) throws IOException {
    ProfileGallery instance = new ProfileGallery();
    // A parser that has not been read yet has no current token, so it is advanced onto the first
    // one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves onto the value; skipChildren afterwards steps over nested structures under keys that
      // parseField does not handle.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    // Runs only after the loop, so type already holds its final value. Calling parseField by
    // itself leaves mediaType unset.
    instance.resolveMediaType();
    return instance;
  }

  @Override
  public void parseField(ProfileGallery instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("date".equals(fieldName)) {
      instance.date = getDATE_TYPE_CONVERTER().parse(jsonParser);
    } else if ("file".equals(fieldName)) {
      instance.file = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("meta".equals(fieldName)) {
      // Any non-array value gives a null meta list rather than an empty one.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ProfileGalleryMeta> collection1 = new ArrayList<ProfileGalleryMeta>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(PROFILEGALLERYMETA__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.meta = collection1;
      } else {
        instance.meta = null;
      }
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("thumbnail".equals(fieldName)) {
      instance.thumbnail = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      // getValueAsInt yields 0 for a missing key, JSON null or a value that cannot be converted,
      // and 0 resolves to IMAGE.
      instance.type = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ProfileGallery object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      _jsonGenerator.writeStartObject();
    }
    if (object.date != null) {
      getDATE_TYPE_CONVERTER().serialize(object.date, "date", true, _jsonGenerator);
    }
    if (object.file != null) {
      _jsonGenerator.writeStringField("file", object.file);
    }
    if (object.id != null) {
      _jsonGenerator.writeNumberField("id", object.id);
    }
    List<ProfileGalleryMeta> lslist = object.meta;
    if (lslist != null) {
      _jsonGenerator.writeFieldName("meta");
      _jsonGenerator.writeStartArray();
      for (ProfileGalleryMeta lslistItem : lslist) {
        // Null list items are not written, so the output array can be shorter than the list.
        if (lslistItem != null) {
          PROFILEGALLERYMETA__JSONOBJECTMAPPER.serialize(lslistItem, _jsonGenerator, true);
        }
      }
      _jsonGenerator.writeEndArray();
    }
    if (object.profile != null) {
      _jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (object.thumbnail != null) {
      _jsonGenerator.writeStringField("thumbnail", object.thumbnail);
    }
    // type is written on every call. mediaType is never written and is rebuilt from type on the
    // next parse.
    _jsonGenerator.writeNumberField("type", object.type);
    if (writeStartAndEnd) {
      _jsonGenerator.writeEndObject();
    }
  }
}
