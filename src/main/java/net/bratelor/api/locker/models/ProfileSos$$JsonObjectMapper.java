/*
 * Converts ProfileSos objects to and from JSON using Jackson's streaming parser and generator,
 * under LoganSquare's JsonMapper contract. parse walks one JSON object token by token and hands
 * each field to parseField, which fills id, location and text and leaves any other key unread.
 * serialize writes only the fields that are non-null, so a missing value reads back as null.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;

public final class ProfileSos$$JsonObjectMapper extends JsonMapper<ProfileSos> {
  @Override
  public ProfileSos parse(com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    net.bratelor.api.locker.models.ProfileSos instance = new net.bratelor.api.locker.models.ProfileSos();
    // A fresh parser has no current token yet, so it is advanced once. When this is called for a
    // nested value, the parser already sits on START_OBJECT.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Any value other than an object, such as a JSON null or an array, yields null rather than an
    // empty ProfileSos. skipChildren consumes an array or object so the parser stays aligned.
    if (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token, and nextToken moves onto its value before parseField
    // reads it.
    while (jp.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // If an unknown field held an object or array, skipChildren jumps past it so the next
      // nextToken lands on the following field name.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(net.bratelor.api.locker.models.ProfileSos instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    if ("id".equals(fieldName)) {
      // A JSON null gives a null id. Otherwise getValueAsLong is used, which returns 0 for text
      // that is not a number: "abc" becomes 0, while "42" becomes 42.
      instance.id = jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("location".equals(fieldName)) {
      instance.location = jp.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      instance.text = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(net.bratelor.api.locker.models.ProfileSos object, com.fasterxml.jackson.core.JsonGenerator jgen, boolean writeStartAndEnd) throws java.io.IOException {
    // When writeStartAndEnd is false, these fields are written into an object the caller has
    // already opened.
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.id != null) {
      jgen.writeNumberField("id", object.id.longValue());
    }
    if (object.location != null) {
      jgen.writeStringField("location", object.location);
    }
    if (object.text != null) {
      jgen.writeStringField("text", object.text);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
