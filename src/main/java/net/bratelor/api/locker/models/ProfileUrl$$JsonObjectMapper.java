/*
 * Reads and writes ProfileUrl as JSON using Jackson's streaming parser, under LoganSquare's
 * JsonMapper, handling one id and seven string fields. parse loops over the object's fields and
 * fills them through parseField. After the loop it calls resolveTypes, so the transient actionType
 * and reasonType agree with the parsed action and reason strings. serialize writes only the
 * non-null stored fields; the transient fields originalUrl, isAjax, actionType and reasonType are
 * never written.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;

public final class ProfileUrl$$JsonObjectMapper extends JsonMapper<ProfileUrl> {
  @Override
  public ProfileUrl parse(com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    net.bratelor.api.locker.models.ProfileUrl instance = new net.bratelor.api.locker.models.ProfileUrl();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value returns null without calling resolveTypes.
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      jp.skipChildren();
    }
    // This must run after every field is read, because action and reason may appear in any order.
    // Without it, actionType and reasonType would keep their defaults, BLOCK and REASON_CATEGORY,
    // whatever the JSON said.
    instance.resolveTypes();
    return instance;
  }

  @Override
  public void parseField(net.bratelor.api.locker.models.ProfileUrl instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    if ("action".equals(fieldName)) {
      instance.action = jp.getValueAsString(null);
    } else if ("body".equals(fieldName)) {
      instance.body = jp.getValueAsString(null);
    } else if ("cookie".equals(fieldName)) {
      instance.cookie = jp.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // A JSON null gives a null id. Non-numeric text reads as 0 through getValueAsLong.
      instance.id = jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("method".equals(fieldName)) {
      instance.method = jp.getValueAsString(null);
    } else if ("reason".equals(fieldName)) {
      instance.reason = jp.getValueAsString(null);
    } else if ("referer".equals(fieldName)) {
      instance.referer = jp.getValueAsString(null);
    } else if ("url".equals(fieldName)) {
      instance.url = jp.getValueAsString(null);
    }
  }

  /**
   * Only the raw action and reason strings are written; parse rebuilds the enums from them.
   */
  @Override
  public void serialize(net.bratelor.api.locker.models.ProfileUrl object, com.fasterxml.jackson.core.JsonGenerator jgen, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.action != null) {
      jgen.writeStringField("action", object.action);
    }
    if (object.body != null) {
      jgen.writeStringField("body", object.body);
    }
    if (object.cookie != null) {
      jgen.writeStringField("cookie", object.cookie);
    }
    if (object.id != null) {
      jgen.writeNumberField("id", object.id.longValue());
    }
    if (object.method != null) {
      jgen.writeStringField("method", object.method);
    }
    if (object.reason != null) {
      jgen.writeStringField("reason", object.reason);
    }
    if (object.referer != null) {
      jgen.writeStringField("referer", object.referer);
    }
    if (object.url != null) {
      jgen.writeStringField("url", object.url);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
