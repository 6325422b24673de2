/*
 * Builds a TariffsWrapper from JSON and writes one back, handing every field to the LoganSquare
 * mapper resolved for GenericWrapper<Tariff>. As a result, the wrapper carries exactly the
 * parent's fields. Parsing returns null when the token checked at the start is not START_OBJECT.
 * Otherwise it loops until END_OBJECT, reading one field name and its value per pass.
 * Serialization emits the enclosing calls only when writeStartAndEnd is set.
 */
package net.bratelor.library.api.parent.wrappers;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import net.bratelor.library.api.parent.models.Tariff;

public final class TariffsWrapper$$JsonObjectMapper
    extends JsonMapper<TariffsWrapper> {
  private JsonMapper<GenericWrapper<Tariff>> parentObjectMapper =
      LoganSquare.<GenericWrapper<Tariff>>mapperFor(new ParameterizedType<GenericWrapper<Tariff>>() {
  });

  @Override
  public TariffsWrapper parse(JsonParser jp) throws IOException {
    TariffsWrapper instance = new TariffsWrapper();
    if (jp.e() == null) {
      jp.b();
    }
    // Input that is not an object yields null rather than an empty wrapper, so callers must check
    // the result.
    if (jp.e() != JsonToken.START_OBJECT) {
      jp.c();
      return null;
    }
    while (jp.b() != JsonToken.END_OBJECT) {
      String fieldName = jp.f();
      jp.b();
      parseField(instance, fieldName, jp);
      jp.c();
    }
    return instance;
  }

  @Override
  public void parseField(TariffsWrapper instance, String fieldName, JsonParser jp)
      throws IOException {
    parentObjectMapper.parseField(instance, fieldName, jp);
  }

  @Override
  public void serialize(TariffsWrapper object, JsonGenerator gen, boolean writeStartAndEnd)
      throws IOException {
    if (writeStartAndEnd) {
      gen.c();
    }

    // Passing false keeps the parent from opening a second, nested object inside this one.
    parentObjectMapper.serialize(object, gen, false);

    if (writeStartAndEnd) {
      gen.d();
    }
  }
}
