/*
 * Converts ProfileSms objects to and from JSON. It handles the content_type, media and text keys
 * here and passes the rest to the GenericProfileCall mapper. parse moves through the object key by
 * key and sends each value to parseField. serialize writes the non-null message keys before the
 * parent mapper adds the inherited call fields to the same object.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProfileSms$$JsonObjectMapper extends JsonMapper<ProfileSms> {
  private static final JsonMapper<GenericProfileCall> parentObjectMapper = LoganSquare.mapperFor(GenericProfileCall.class);

  @Override
  public ProfileSms parse(JsonParser jsonParser) throws IOException {
    ProfileSms instance = new ProfileSms();
    // A parser that has not been advanced has no current token yet, so it is moved once.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value left unread, so the next nextToken reaches the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileSms instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("content_type".equals(fieldName)) {
      // getValueAsString(null) gives null for JSON null and the text form for scalars, so 5
      // becomes "5".
      instance.contentType = jsonParser.getValueAsString(null);
    } else if ("media".equals(fieldName)) {
      instance.media = jsonParser.getValueAsString(null);
    } else if ("text".equals(fieldName)) {
      // The JSON key text fills messageText.
      instance.messageText = jsonParser.getValueAsString(null);
    } else {
      // Keys not listed here go to the GenericProfileCall mapper.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ProfileSms object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Each string field is written only when non-null, so absent values leave no key at all.
    if (object.contentType != null) {
      jsonGenerator.writeStringField("content_type", object.contentType);
    }
    if (object.media != null) {
      jsonGenerator.writeStringField("media", object.media);
    }
    if (object.messageText != null) {
      jsonGenerator.writeStringField("text", object.messageText);
    }
    // Passing false keeps the parent from adding its own braces, so the inherited fields close out
    // this object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
