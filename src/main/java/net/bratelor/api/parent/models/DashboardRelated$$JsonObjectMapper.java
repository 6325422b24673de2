/*
 * Converts DashboardRelated objects to and from JSON through Jackson's streaming parser and
 * generator, under LoganSquare's JsonMapper contract. parse walks one JSON object key by key and
 * hands each value to parseField. parseField builds the applications, domains and profiles lists
 * by passing every array element to the Application, Domain or Profile mapper. serialize writes
 * the same three keys back. The element mappers are looked up once, when the class is initialised,
 * and every call shares them.
 */
package net.bratelor.api.parent.models;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DashboardRelated$$JsonObjectMapper extends JsonMapper<DashboardRelated> {
  /**
   * Resolved once through LoganSquare.mapperFor and reused for every element of every nested array
   * that parseField and serialize handle.
   */
  private static final JsonMapper<Domain> NET_BRATELOR_API_PARENT_MODELS_DOMAIN__JSONOBJECTMAPPER = LoganSquare.mapperFor(Domain.class);
  private static final JsonMapper<Profile> NET_BRATELOR_API_PARENT_MODELS_PROFILE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Profile.class);
  private static final JsonMapper<Application> NET_BRATELOR_API_PARENT_MODELS_APPLICATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Application.class);

  @Override
  public DashboardRelated parse(JsonParser jsonParser) throws IOException {
    DashboardRelated instance = new DashboardRelated();
    // A fresh parser has no current token yet, so it is advanced once. When an enclosing mapper
    // calls this on an array element, the parser already sits on START_OBJECT and is not moved.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as JSON null or a number, gives null. skipChildren
    // consumes a stray array so the caller's position stays consistent.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token. The name is read, then the parser steps onto the
    // value that parseField consumes.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For a key parseField ignores, this skips that value's whole object or array so the loop
      // resumes at the next key. After a handled array the parser is already on END_ARRAY, where
      // this has no effect.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(DashboardRelated instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("applications".equals(fieldName)) {
      // Only an array replaces the list. Any other value, JSON null included, sets the field to
      // null, so "applications": {} also ends up null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Application> collection = new ArrayList<Application>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper returns null for a non-object element, and that null is still
          // added. For example, [{...}, null] gives a two-entry list whose second entry is null.
          Application type = NET_BRATELOR_API_PARENT_MODELS_APPLICATION__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(type);
        }
        instance.applications = collection;
      } else {
        instance.applications = null;
      }
    } else if ("domains".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Domain> collection = new ArrayList<Domain>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Domain type = NET_BRATELOR_API_PARENT_MODELS_DOMAIN__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(type);
        }
        instance.domains = collection;
      } else {
        instance.domains = null;
      }
    } else if ("profiles".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Profile> collection = new ArrayList<Profile>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Profile type = NET_BRATELOR_API_PARENT_MODELS_PROFILE__JSONOBJECTMAPPER.parse(jsonParser);
          collection.add(type);
        }
        instance.profiles = collection;
      } else {
        instance.profiles = null;
      }
    }
  }

  @Override
  public void serialize(DashboardRelated object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller that has already opened an object write these fields into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // A null list leaves out the key entirely. Null elements are dropped, so a list [a, null, b]
    // is written as a two-object array, and a later parse does not restore the null.
    List<Application> lslistApplication = object.applications;
    if (lslistApplication != null) {
      jsonGenerator.writeFieldName("applications");
      jsonGenerator.writeStartArray();
      for (Application lslistApplicationElement : lslistApplication) {
        if (lslistApplicationElement != null) {
          NET_BRATELOR_API_PARENT_MODELS_APPLICATION__JSONOBJECTMAPPER.serialize(lslistApplicationElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<Domain> lslistDomain = object.domains;
    if (lslistDomain != null) {
      jsonGenerator.writeFieldName("domains");
      jsonGenerator.writeStartArray();
      for (Domain lslistDomainElement : lslistDomain) {
        if (lslistDomainElement != null) {
          NET_BRATELOR_API_PARENT_MODELS_DOMAIN__JSONOBJECTMAPPER.serialize(lslistDomainElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    List<Profile> lslistProfile = object.profiles;
    if (lslistProfile != null) {
      jsonGenerator.writeFieldName("profiles");
      jsonGenerator.writeStartArray();
      for (Profile lslistProfileElement : lslistProfile) {
        if (lslistProfileElement != null) {
          NET_BRATELOR_API_PARENT_MODELS_PROFILE__JSONOBJECTMAPPER.serialize(lslistProfileElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
