/*
 * Maps SocialsWrapper to and from JSON by handing every field to the LoganSquare mapper resolved
 * for GenericWrapper<Social>, so the subtype adds no fields of its own. Parsing first advances a
 * parser that has not started yet. It returns null for anything that is not an object, then reads
 * name and value pairs until END_OBJECT. Serializing writes the braces only when asked and calls
 * the parent with false, so the parent's fields land inside the same object.
 */
package net.bratelor.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.api.parent.models.Social;

public final class SocialsWrapper$$JsonObjectMapper
    extends JsonMapper<SocialsWrapper> {
  private JsonMapper<GenericWrapper<Social>> parentObjectMapper =
      LoganSquare.<GenericWrapper<Social>>mapperFor(new ParameterizedType<GenericWrapper<Social>>() {
  });

  @Override
  public SocialsWrapper parse(JsonParser jp) throws IOException {
    SocialsWrapper instance = new SocialsWrapper();
    // A fresh parser has no current token yet, so advancing once moves it onto the first token.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Skips any array or object the parent left unread, so the next pass starts at a field name;
      // for {"x":[1,2]} with x unknown, it jumps to the closing bracket.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SocialsWrapper instance, String fieldName, JsonParser jp)
      throws IOException {
    parentObjectMapper.parseField(instance, fieldName, jp);
  }

  @Override
  public void serialize(SocialsWrapper object, JsonGenerator gen, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      gen.writeStartObject();
    }

    parentObjectMapper.serialize(object, gen, false);

    if (writeStartAndEnd) {
      gen.writeEndObject();
    }
  }
}
