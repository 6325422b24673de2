/*
 * Maps GenericDomain to and from JSON, including a list of numeric category ids and a list of
 * nested Category objects. parse loops over the keys and calls parseField. Domain's mapper also
 * calls parseField directly for keys it does not handle, so this method must work on a Domain
 * instance too. serialize writes only non-null fields and is called with writeStartAndEnd false by
 * that subclass mapper.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class GenericDomain$$JsonObjectMapper extends JsonMapper<GenericDomain> {
  /**
   * Looked up once and used for each categories_object element in both directions.
   */
  private static final JsonMapper<Category> NET_BRATELOR_API_PARENT_MODELS_CATEGORY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Category.class);

  @Override
  public GenericDomain parse(JsonParser jsonParser) throws IOException {
    GenericDomain instance = new GenericDomain();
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
  public void parseField(GenericDomain instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("categories".equals(fieldName)) {
      // A non-array value, JSON null included, sets the list to null instead of leaving an earlier
      // value in place.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Long> collection = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // JSON null elements are kept as null entries. Other tokens go through getValueAsLong,
          // so a numeric string "7" gives 7L.
          Long type = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
          collection.add(type);
        }
        instance.categories = collection;
      } else {
        instance.categories = null;
      }
    } else if ("categories_object".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Category> collection = new ArrayList<Category>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A non-object element makes the Category mapper return null, and that null is added to
          // the list.
          Category type = NET_BRATELOR_API_PARENT_MODELS_CATEGORY__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(type);
        }
        instance.categoriesObject = collection;
      } else {
        instance.categoriesObject = null;
      }
    } else if ("id".equals(fieldName)) {
      // JSON null maps to a null Long rather than to 0L.
      instance.id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jsonParser.getValueAsString(null);
    }
  }

  /**
   * With writeStartAndEnd false, the fields are appended to an object the caller has already
   * opened.
   */
  @Override
  public void serialize(GenericDomain object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null ids are dropped from the output, so a list [1, null, 2] is written as [1,2].
    List<Long> lslong = object.categories;
    if (lslong != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (Long _item : lslong) {
        if (_item != null) {
          jsonGenerator.writeNumber(_item.longValue());
        }
      }
      jsonGenerator.writeEndArray();
    }

    // Null Category entries are skipped in the same way, and a null list leaves out the key.
    List<Category> lslistCategory = object.categoriesObject;
    if (lslistCategory != null) {
      jsonGenerator.writeFieldName("categories_object");
      jsonGenerator.writeStartArray();
      for (Category lslistCategoryElement : lslistCategory) {
        if (lslistCategoryElement != null) {
          NET_BRATELOR_API_PARENT_MODELS_CATEGORY__JSONOBJECTMAPPER.serialize(lslistCategoryElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.url != null) {
      jsonGenerator.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
