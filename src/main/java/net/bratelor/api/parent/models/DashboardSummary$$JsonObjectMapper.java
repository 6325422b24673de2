package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps DashboardSummary to and from snake_case keys. Keys are written in alphabetical order.
 */
public final class DashboardSummary$$JsonObjectMapper extends JsonMapper<DashboardSummary> {

  @Override
  public DashboardSummary parse(JsonParser jsonParser) throws IOException {
    DashboardSummary instance = new DashboardSummary();
    if (jsonParser.e() == null) {
      jsonParser.b();
    }
    // Anything other than an object gives null rather than an empty summary.
    if (jsonParser.e() != JsonToken.START_OBJECT) {
      jsonParser.c();
      return null;
    }
    while (jsonParser.b() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.f();
      jsonParser.b();
      parseField(instance, fieldName, jsonParser);
      jsonParser.c();
    }
    return instance;
  }

  @Override
  public void parseField(DashboardSummary instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Int fields take whatever n() returns. A key that is left out keeps its field at 0, and a
    // repeated key overwrites the field.
    if ("applications_time".equals(fieldName)) {
      instance.applicationsTime = jsonParser.n();
    } else if ("calls_unknown".equals(fieldName)) {
      instance.callsUnknown = jsonParser.n();
    } else if ("domains_blocked".equals(fieldName)) {
      instance.domainsBlocked = jsonParser.n();
    } else if ("domains_visited".equals(fieldName)) {
      instance.domainsVisited = jsonParser.n();
    } else if ("pickups_count".equals(fieldName)) {
      instance.pickupsCount = jsonParser.n();
    } else if ("profile".equals(fieldName)) {
      // Only an explicit JSON null leaves profile null; any other token goes through o() and is
      // boxed.
      instance.profile = jsonParser.e() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.o());
    } else if ("screen_sessions".equals(fieldName)) {
      instance.screenSessions = jsonParser.n();
    } else if ("screen_time".equals(fieldName)) {
      instance.screenTime = jsonParser.n();
    } else if ("sms_unknown".equals(fieldName)) {
      instance.smsUnknown = jsonParser.n();
    } else if ("social_chats".equals(fieldName)) {
      instance.socialChats = jsonParser.n();
    } else if ("social_medias".equals(fieldName)) {
      instance.socialMedias = jsonParser.n();
    } else if ("social_posts".equals(fieldName)) {
      instance.socialPosts = jsonParser.n();
    }
  }

  @Override
  public void serialize(DashboardSummary object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }

    // Int fields are always written, so 0 is sent even when the value never came from JSON.
    jsonGenerator.a("applications_time", object.applicationsTime);
    jsonGenerator.a("calls_unknown", object.callsUnknown);
    jsonGenerator.a("domains_blocked", object.domainsBlocked);
    jsonGenerator.a("domains_visited", object.domainsVisited);
    jsonGenerator.a("pickups_count", object.pickupsCount);
    // profile is written only when set, so parsing the output back leaves it null again.
    if (object.profile != null) {
      jsonGenerator.a("profile", object.profile.longValue());
    }
    jsonGenerator.a("screen_sessions", object.screenSessions);
    jsonGenerator.a("screen_time", object.screenTime);
    jsonGenerator.a("sms_unknown", object.smsUnknown);
    jsonGenerator.a("social_chats", object.socialChats);
    jsonGenerator.a("social_medias", object.socialMedias);
    jsonGenerator.a("social_posts", object.socialPosts);
    if (writeStartAndEnd) {
      jsonGenerator.d();
    }
  }
}
