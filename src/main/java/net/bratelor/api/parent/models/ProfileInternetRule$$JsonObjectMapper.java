/*
 * Converts ProfileInternetRule objects to and from JSON with LoganSquare's mapper API over Jackson
 * streaming. parse walks one JSON object and lets parseField fill each known key. It reads
 * "categories" as a list of longs and "urls" as a list of objects handled by the
 * ProfileInternetUrlRule mapper. serialize writes the same keys back and leaves out null
 * references, and a non-object input yields null.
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

public final class ProfileInternetRule$$JsonObjectMapper extends JsonMapper<ProfileInternetRule> {
  private static final JsonMapper<ProfileInternetUrlRule> internetUrlRuleMapper = LoganSquare.mapperFor(ProfileInternetUrlRule.class);

  @Override
  public ProfileInternetRule parse(JsonParser jsonParser) throws IOException {
    ProfileInternetRule instance = new ProfileInternetRule();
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
      // Skips the contents of an object or array under an unknown key, so the loop's next token is
      // the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileInternetRule instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("categories".equals(fieldName)) {
      // A value that is not an array, such as null, sets categories to null; [] gives an empty
      // list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Long> collection1 = new ArrayList<Long>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Null entries are kept as null, so [3, null, 5] gives a three-element list.
          collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong()));
        }
        instance.categories = collection1;
      } else {
        instance.categories = null;
      }
    } else if ("id".equals(fieldName)) {
      // ruleId is null only for a JSON null; any other value is read as a long.
      instance.ruleId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("profile".equals(fieldName)) {
      instance.profileId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("urls".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ProfileInternetUrlRule> collection1 = new ArrayList<ProfileInternetUrlRule>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed by the ProfileInternetUrlRule mapper; the loop ends on the
          // array's closing token, which the outer skipChildren then leaves alone.
          collection1.add(internetUrlRuleMapper.parse(jsonParser));
        }
        instance.urls = collection1;
      } else {
        instance.urls = null;
      }
    }
  }

  @Override
  public void serialize(ProfileInternetRule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<Long> lslocalcategories = object.categories;
    if (lslocalcategories != null) {
      jsonGenerator.writeFieldName("categories");
      jsonGenerator.writeStartArray();
      for (Long element1 : lslocalcategories) {
        // Null entries are dropped here, so a list holding [3, null, 5] is written as [3, 5].
        if (element1 != null) {
          jsonGenerator.writeNumber(element1.longValue());
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.ruleId != null) {
      jsonGenerator.writeNumberField("id", object.ruleId.longValue());
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.profileId != null) {
      jsonGenerator.writeNumberField("profile", object.profileId.longValue());
    }
    List<ProfileInternetUrlRule> lslocalurls = object.urls;
    if (lslocalurls != null) {
      jsonGenerator.writeFieldName("urls");
      jsonGenerator.writeStartArray();
      for (ProfileInternetUrlRule element2 : lslocalurls) {
        if (element2 != null) {
          // Passing true makes the nested mapper open and close its own object in each array slot.
          internetUrlRuleMapper.serialize(element2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
