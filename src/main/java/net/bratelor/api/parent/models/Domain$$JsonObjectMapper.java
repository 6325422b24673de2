/*
 * Maps Domain, a subclass of GenericDomain, to JSON by layering two extra string fields over the
 * GenericDomain mapper. parseField handles description and screenshot, and hands every other key
 * to the parent mapper's parseField on the same instance, which fills the inherited fields.
 * serialize writes its own two fields, then has the parent write its fields into the same open
 * object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Domain$$JsonObjectMapper extends JsonMapper<Domain> {
  /**
   * Resolved once. Because Domain extends GenericDomain, its instances can be passed straight to
   * this mapper.
   */
  private static final JsonMapper<GenericDomain> parentObjectMapper = LoganSquare.mapperFor(GenericDomain.class);

  @Override
  public Domain parse(JsonParser jsonParser) throws IOException {
    Domain instance = new Domain();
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
  public void parseField(Domain instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("screenshot".equals(fieldName)) {
      instance.screenshot = jsonParser.getValueAsString(null);
    } else {
      // Keys the parent does not know are ignored there too, and parse's skipChildren then
      // consumes their values.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(Domain object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    if (object.screenshot != null) {
      jsonGenerator.writeStringField("screenshot", object.screenshot);
    }
    // false stops the parent from opening a nested object, so all fields share one JSON object.
    // description and screenshot come first, then the parent's keys.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
