/*
 * Converts ProfileCallLimit to and from JSON, delegating each entry of the "numbers" array to the
 * LoganSquare mapper for ProfileCallLimitNumber. parse returns null for non-object input and
 * otherwise passes each field name to parseField, which ignores unknown keys. serialize always
 * writes is_enabled and mode because they are primitives, writes id only when non-null, and writes
 * numbers only when the list exists, skipping null entries.
 */
package net.bratelor.library.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileCallLimit$$JsonObjectMapper
  extends JsonMapper<ProfileCallLimit>
{
  /**
   * Fetched once when this class loads and reused for every element parsed or written.
   */
  private static final JsonMapper<ProfileCallLimitNumber> NET_BRATELOR_LIBRARY_API_LOCKER_MODELS_PROFILECALLLIMITNUMBER__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileCallLimitNumber.class);
  

  @Override
  public final ProfileCallLimit parse(JsonParser jsonParser)
    throws IOException
  {
    ProfileCallLimit localProfileCallLimit = new ProfileCallLimit();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    if (jsonParser.e() != JsonToken.START_OBJECT)
    {
      jsonParser.c();
      return null;
    }
    for (;;)
    {
      JsonToken token = jsonParser.b();
      if (token == JsonToken.END_OBJECT) {
        break;
      }
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(localProfileCallLimit, fieldName, jsonParser);
      jsonParser.c();
    }
    return localProfileCallLimit;
  }
  
  @Override
  public final void parseField(ProfileCallLimit localProfileCallLimit, String fieldName, JsonParser jsonParser)
    throws IOException
  {
    if ("id".equals(fieldName)) {
      localProfileCallLimit.id = (jsonParser.e() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null);
    } else if ("is_enabled".equals(fieldName)) {
      // enabled and mode are primitives, so a missing key leaves them false and 0.
      localProfileCallLimit.enabled = jsonParser.q();
    } else if ("mode".equals(fieldName)) {
      localProfileCallLimit.mode = jsonParser.n();
    } else if ("numbers".equals(fieldName))
    {
      // Anything but an array, including JSON null, sets numbers to null rather than an empty
      // list.
      if (jsonParser.e() == JsonToken.START_ARRAY)
      {
        ArrayList<ProfileCallLimitNumber> localArrayList = new ArrayList<>();
        while (jsonParser.b() != JsonToken.END_ARRAY)
        {
          // Each element is parsed by the nested mapper, and whatever it returns, null included,
          // is added as is.
          ProfileCallLimitNumber localProfileCallLimitNumber = NET_BRATELOR_LIBRARY_API_LOCKER_MODELS_PROFILECALLLIMITNUMBER__JSONOBJECTMAPPER.parse(jsonParser);
          localArrayList.add(localProfileCallLimitNumber);
        }
        localProfileCallLimit.numbers = localArrayList;
      }
      else
      {
        localProfileCallLimit.numbers = null;
      }
    }
  }
  
  @Override
  public final void serialize(ProfileCallLimit object, JsonGenerator jsonGenerator, boolean writeStartAndEnd)
    throws IOException
  {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
    if (object.id != null) {
      jsonGenerator.writeNumberField("id", object.id.longValue());
    }
    // Always written, so a default ProfileCallLimit still serializes with is_enabled false and
    // mode 0.
    jsonGenerator.writeBooleanField("is_enabled", object.enabled);
    jsonGenerator.writeNumberField("mode", object.mode);
    List<ProfileCallLimitNumber> lstNumbers = object.numbers;
    if (lstNumbers != null)
    {
      jsonGenerator.a("numbers");
      jsonGenerator.a();
      for (ProfileCallLimitNumber localProfileCallLimitNumber : lstNumbers) {
        // Null entries are skipped, so the written array can be shorter than the list.
        if (localProfileCallLimitNumber != null) {
          NET_BRATELOR_LIBRARY_API_LOCKER_MODELS_PROFILECALLLIMITNUMBER__JSONOBJECTMAPPER.serialize(localProfileCallLimitNumber, jsonGenerator, true);
        }
      }
      jsonGenerator.b();
    }
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
