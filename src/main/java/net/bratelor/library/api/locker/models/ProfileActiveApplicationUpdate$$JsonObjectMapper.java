/*
 * Maps ProfileActiveApplicationUpdate to and from JSON, using for its four fields the same keys
 * that Profile's mapper uses: active_application, app_version, id and os_version. parse returns
 * null for non-object input and otherwise sends each field name to parseField, which ignores keys
 * it does not know. serialize writes a field only when it is non-null, so an update carrying just
 * an id and an activeApplication produces two keys.
 */
package net.bratelor.library.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileActiveApplicationUpdate$$JsonObjectMapper
  extends JsonMapper<ProfileActiveApplicationUpdate>
{
  @Override
  public final ProfileActiveApplicationUpdate parse(JsonParser jsonParser)
    throws IOException
  {
    ProfileActiveApplicationUpdate object = new ProfileActiveApplicationUpdate();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT)
    {
      jsonParser.c();
      return null;
    }
    // Same loop as the other mappers in while form: it stops when the returned token is END_OBJECT
    // and otherwise passes the current field name to parseField.
    while (jsonParser.b() != JsonToken.END_OBJECT)
    {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(object, fieldName, jsonParser);
      jsonParser.c();
    }
    return object;
  }
  
  @Override
  public final void parseField(ProfileActiveApplicationUpdate object, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    if ("active_application".equals(fieldName))
    {
      object.activeApplication = jsonParser.getValueAsString(null);
    }
    else if ("app_version".equals(fieldName))
    {
      object.appVersion = jsonParser.getValueAsString(null);
    }
    else if ("id".equals(fieldName))
    {
      // A JSON null gives a null id, which serialize then omits.
      object.id = (jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null);
    }
    else if ("os_version".equals(fieldName))
    {
      object.osVersion = jsonParser.getValueAsString(null);
    }
  }
  
  @Override
  public final void serialize(ProfileActiveApplicationUpdate object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.activeApplication != null) {
      jsonGenerator.writeStringField("active_application", object.activeApplication);
    }
    if (object.appVersion != null) {
      jsonGenerator.writeStringField("app_version", object.appVersion);
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    if (object.osVersion != null) {
      jsonGenerator.writeStringField("os_version", object.osVersion);
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
