/*
 * Converts SocialChat to and from JSON using Jackson streaming under LoganSquare, covering one id,
 * one Date and five strings. parse walks the object and delegates each field to parseField. The
 * date is read and written through the Date TypeConverter that LoganSquare supplies, looked up on
 * first use and then cached in a static field shared by every instance of this mapper. serialize
 * writes only non-null fields.
 */
package net.bratelor.api.locker.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;

public final class SocialChat$$JsonObjectMapper extends JsonMapper<SocialChat> {
  /**
   * Null until first needed. All Date reads and writes go through
   * getjava_util_Date_type_converter, which fills it.
   */
  private static TypeConverter<java.util.Date> java_util_Date_type_converter;

  @Override
  public SocialChat parse(com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    net.bratelor.api.locker.models.SocialChat instance = new net.bratelor.api.locker.models.SocialChat();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value returns null, and skipChildren consumes it if it is an array or object.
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
    return instance;
  }

  @Override
  public void parseField(net.bratelor.api.locker.models.SocialChat instance, String fieldName, com.fasterxml.jackson.core.JsonParser jp) throws java.io.IOException {
    if ("conversation".equals(fieldName)) {
      instance.conversation = jp.getValueAsString(null);
    } else if ("date".equals(fieldName)) {
      // The accepted date format depends on the converter LoganSquare has registered for Date, not
      // on this class.
      instance.date = getjava_util_Date_type_converter().parse(jp);
    } else if ("direction".equals(fieldName)) {
      instance.direction = jp.getValueAsString(null);
    } else if ("domain".equals(fieldName)) {
      instance.domain = jp.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      // A JSON null gives a null id. Non-numeric text reads as 0 through getValueAsLong.
      instance.id = jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("partner".equals(fieldName)) {
      instance.partner = jp.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      instance.text = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(net.bratelor.api.locker.models.SocialChat object, com.fasterxml.jackson.core.JsonGenerator jgen, boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.conversation != null) {
      jgen.writeStringField("conversation", object.conversation);
    }
    if (object.date != null) {
      // The converter writes the "date" key itself; true tells it to write the field name before
      // the value.
      getjava_util_Date_type_converter().serialize(object.date, "date", true, jgen);
    }
    if (object.direction != null) {
      jgen.writeStringField("direction", object.direction);
    }
    if (object.domain != null) {
      jgen.writeStringField("domain", object.domain);
    }
    if (object.id != null) {
      jgen.writeNumberField("id", object.id.longValue());
    }
    if (object.partner != null) {
      jgen.writeStringField("partner", object.partner);
    }
    if (object.text != null) {
      jgen.writeStringField("text", object.text);
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }

  private static final TypeConverter<java.util.Date> getjava_util_Date_type_converter() {
    // Looked up on first use and reused afterwards, so the converter registered in LoganSquare at
    // that moment is the one kept.
    if (java_util_Date_type_converter == null) {
      java_util_Date_type_converter = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return java_util_Date_type_converter;
  }
}
