/*
 * Maps DashboardSummary to and from a flat JSON object of snake_case counters plus an optional
 * profile id. parse loops over the keys and calls parseField, which matches each key to one field;
 * unknown keys are skipped. serialize always writes every counter, but writes the profile only
 * when it is set.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class DashboardSummary$$JsonObjectMapper extends JsonMapper<DashboardSummary> {

  @Override
  public DashboardSummary parse(JsonParser jsonParser) throws IOException {
    DashboardSummary instance = new DashboardSummary();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, including JSON null, yields null instead of a summary whose counters are
    // all zero.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes any object or array value under a key parseField does not know, so the loop stays
      // on key boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DashboardSummary instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applications_time".equals(fieldName)) {
      // Jackson's getValueAsInt coerces: a numeric string such as "12" gives 12, while JSON null
      // or text that is not a number gives 0. An absent key leaves the field at its default of 0.
      instance.applicationsTime = jsonParser.getValueAsInt();
    } else if ("calls_unknown".equals(fieldName)) {
      instance.callsUnknown = jsonParser.getValueAsInt();
    } else if ("domains_blocked".equals(fieldName)) {
      instance.domainsBlocked = jsonParser.getValueAsInt();
    } else if ("domains_visited".equals(fieldName)) {
      instance.domainsVisited = jsonParser.getValueAsInt();
    } else if ("pickups_count".equals(fieldName)) {
      instance.pickupsCount = jsonParser.getValueAsInt();
    } else if ("profile".equals(fieldName)) {
      // The profile id is checked for JSON null explicitly so that it maps to a null Long rather
      // than to 0L.
      instance.profile = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("screen_sessions".equals(fieldName)) {
      instance.screenSessions = jsonParser.getValueAsInt();
    } else if ("screen_time".equals(fieldName)) {
      instance.screenTime = jsonParser.getValueAsInt();
    } else if ("sms_unknown".equals(fieldName)) {
      instance.smsUnknown = jsonParser.getValueAsInt();
    } else if ("social_chats".equals(fieldName)) {
      instance.socialChats = jsonParser.getValueAsInt();
    } else if ("social_medias".equals(fieldName)) {
      instance.socialMedias = jsonParser.getValueAsInt();
    } else if ("social_posts".equals(fieldName)) {
      instance.socialPosts = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(DashboardSummary object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Counters are primitives and are always written, so a JSON null counter read earlier comes
    // back out as 0.
    jsonGenerator.writeNumberField("applications_time", object.applicationsTime);
    jsonGenerator.writeNumberField("calls_unknown", object.callsUnknown);
    jsonGenerator.writeNumberField("domains_blocked", object.domainsBlocked);
    jsonGenerator.writeNumberField("domains_visited", object.domainsVisited);
    jsonGenerator.writeNumberField("pickups_count", object.pickupsCount);
    // Written only when set, which mirrors how parseField can leave the id null.
    if (object.profile != null) {
      jsonGenerator.writeNumberField("profile", object.profile.longValue());
    }
    jsonGenerator.writeNumberField("screen_sessions", object.screenSessions);
    jsonGenerator.writeNumberField("screen_time", object.screenTime);
    jsonGenerator.writeNumberField("sms_unknown", object.smsUnknown);
    jsonGenerator.writeNumberField("social_chats", object.socialChats);
    jsonGenerator.writeNumberField("social_medias", object.socialMedias);
    jsonGenerator.writeNumberField("social_posts", object.socialPosts);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
