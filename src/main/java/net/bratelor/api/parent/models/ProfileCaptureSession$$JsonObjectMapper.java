/*
 * Maps ProfileCaptureSession objects to and from JSON with the LoganSquare mapper API on top of a
 * Jackson streaming parser and generator. parse checks that the value is an object, then walks its
 * fields and hands each name and value to parseField, which fills the matching property. serialize
 * writes the same keys back and leaves out null properties. Nested application objects and the
 * first_events array go to the mappers for Application and ProfileCaptureEvent. Both date keys
 * share one Date converter, which is fetched once and then cached.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ProfileCaptureSession$$JsonObjectMapper extends JsonMapper<ProfileCaptureSession> {
  /**
   * Both nested mappers are looked up once, when the class initializes, and parse, parseField and
   * serialize reuse them.
   */
  private static final JsonMapper<ProfileCaptureEvent> PROFILECAPTUREEVENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(ProfileCaptureEvent.class);
  private static final JsonMapper<Application> APPLICATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Application.class);

  /**
   * Stays null until the getter below first runs; after that it holds the converter that date and
   * last_date both use.
   */
  private static TypeConverter<java.util.Date> DATE_TYPE_CONVERTER;

  /**
   * Lazy lookup: the first call asks LoganSquare for the Date converter and stores it, and later
   * calls return the stored one.
   */
  private static final TypeConverter<java.util.Date> getDATE_TYPE_CONVERTER() {
    if (DATE_TYPE_CONVERTER == null) {
      DATE_TYPE_CONVERTER = LoganSquare.typeConverterFor(java.util.Date.class);
    }
    return DATE_TYPE_CONVERTER;
  }

  @Override
  public ProfileCaptureSession parse(JsonParser jsonParser) throws IOException {
    ProfileCaptureSession instance = new ProfileCaptureSession();
    // A parser that has not been read yet has no current token, so it is advanced once. This lets
    // the mapper work at the top level and also when an enclosing mapper has already moved onto
    // the object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as JSON null or an array, is skipped as a whole and
    // gives null instead of a partly filled instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value so that parseField sees the value token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For keys that parseField ignores, this steps over a nested object or array so the loop
      // resumes at the next field name. When the parser already sits on a closing token, as after
      // first_events, the call has no effect.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProfileCaptureSession instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("application".equals(fieldName)) {
      // JSON null leaves the Long null; otherwise getValueAsLong converts the value, so 42 becomes
      // 42L.
      instance.application = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("application_object".equals(fieldName)) {
      instance.applicationObject = APPLICATION__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("date".equals(fieldName)) {
      instance.date = getDATE_TYPE_CONVERTER().parse(jsonParser);
    } else if ("first_events".equals(fieldName)) {
      // Any value other than an array, including null, sets firstEvents to null instead of an
      // empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ProfileCaptureEvent> collection1 = new ArrayList<ProfileCaptureEvent>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is passed to the event mapper, and the list keeps whatever that mapper
          // returns for it.
          collection1.add(PROFILECAPTUREEVENT__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.firstEvents = collection1;
      } else {
        instance.firstEvents = null;
      }
    } else if ("id".equals(fieldName)) {
      instance.id = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("is_saved".equals(fieldName)) {
      // isSaved is a primitive, so a missing key leaves it false and JSON null also reads as
      // false.
      instance.isSaved = jsonParser.getValueAsBoolean();
    } else if ("last_date".equals(fieldName)) {
      instance.lastDate = getDATE_TYPE_CONVERTER().parse(jsonParser);
    } else if ("profile".equals(fieldName)) {
      instance.profile = (jsonParser.getCurrentToken()) != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("session_uuid".equals(fieldName)) {
      // The JSON key session_uuid fills sessionId; JSON null gives null.
      instance.sessionId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProfileCaptureSession object, JsonGenerator _jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When false, the fields are written into an object that the caller has already opened and
    // will close.
    if (writeStartAndEnd) {
      _jsonGenerator.writeStartObject();
    }
    // Null properties are omitted entirely rather than written as JSON null, and the same holds
    // for every nullable field below.
    if (object.application != null) {
      _jsonGenerator.writeNumberField("application", object.application);
    }
    if (object.applicationObject != null) {
      _jsonGenerator.writeFieldName("application_object");
      APPLICATION__JSONOBJECTMAPPER.serialize(object.applicationObject, _jsonGenerator, true);
    }
    if (object.date != null) {
      getDATE_TYPE_CONVERTER().serialize(object.date, "date", true, _jsonGenerator);
    }
    List<ProfileCaptureEvent> lslist = object.firstEvents;
    if (lslist != null) {
      _jsonGenerator.writeFieldName("first_events");
      _jsonGenerator.writeStartArray();
      for (ProfileCaptureEvent lslistItem : lslist) {
        // Null items are skipped, so [a, null, b] is written as a two-element array.
        if (lslistItem != null) {
          PROFILECAPTUREEVENT__JSONOBJECTMAPPER.serialize(lslistItem, _jsonGenerator, true);
        }
      }
      _jsonGenerator.writeEndArray();
    }
    if (object.id != null) {
      _jsonGenerator.writeNumberField("id", object.id);
    }
    // Written on every call because the boolean field cannot be null.
    _jsonGenerator.writeBooleanField("is_saved", object.isSaved);
    if (object.lastDate != null) {
      getDATE_TYPE_CONVERTER().serialize(object.lastDate, "last_date", true, _jsonGenerator);
    }
    if (object.profile != null) {
      _jsonGenerator.writeNumberField("profile", object.profile);
    }
    if (object.sessionId != null) {
      _jsonGenerator.writeStringField("session_uuid", object.sessionId);
    }
    if (writeStartAndEnd) {
      _jsonGenerator.writeEndObject();
    }
  }
}
