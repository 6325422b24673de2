/*
 * Converts LoginOptions to and from JSON. The object holds four arrays of login options under
 * "account_email_devices", "account_sms_devices", "static_devices" and "totp_devices", plus three
 * boolean flags. The LoginOption mapper held in a static field reads and writes every array
 * element, so nested objects share its key names and null handling. parse walks the outer object's
 * fields, and parseField builds a fresh ArrayList for each array key. serialize writes keys in
 * alphabetical order, writing arrays only when their list is not null and writing flags always.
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

public final class LoginOptions$$JsonObjectMapper extends JsonMapper<LoginOptions> {
  /**
   * Resolved when this class is initialised and shared by all four device lists.
   */
  private static final JsonMapper<LoginOption> LOGINOPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(LoginOption.class);

  @Override
  public LoginOptions parse(JsonParser jsonParser) throws IOException {
    LoginOptions instance = new LoginOptions();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LoginOptions instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("account_email_devices".equals(fieldName)) {
      // Only an actual array fills the list. JSON null, a string or an object sets the field to
      // null, and the skipChildren call in parse then skips a nested object.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LoginOption> collection1 = new ArrayList<LoginOption>();
        // Each pass moves onto the next element. LoginOption's parse leaves the parser on that
        // element's closing token, so the next call here steps past it. For [{"id":1}, null], the
        // list gets two entries, and the second is null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LoginOption instance1 = LOGINOPTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        // The field is replaced, not merged, so if a key appears twice only the last array is
        // kept.
        instance.accountEmailDevices = collection1;
      } else {
        instance.accountEmailDevices = null;
      }
    }
    else if ("account_sms_devices".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LoginOption> collection1 = new ArrayList<LoginOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LoginOption instance1 = LOGINOPTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.accountSmsDevices = collection1;
      } else {
        instance.accountSmsDevices = null;
      }
    }
    else if ("is_enabled".equals(fieldName)) {
      // These are primitive flags, so a missing key or a JSON null leaves false.
      instance.isEnabled = jsonParser.getValueAsBoolean();
    }
    else if ("is_mfa_enabled".equals(fieldName)) {
      instance.isMfaEnabled = jsonParser.getValueAsBoolean();
    }
    else if ("is_verified".equals(fieldName)) {
      instance.isVerified = jsonParser.getValueAsBoolean();
    }
    else if ("static_devices".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LoginOption> collection1 = new ArrayList<LoginOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LoginOption instance1 = LOGINOPTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.staticDevices = collection1;
      } else {
        instance.staticDevices = null;
      }
    }
    else if ("totp_devices".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LoginOption> collection1 = new ArrayList<LoginOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LoginOption instance1 = LOGINOPTION__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(instance1);
        }
        instance.totpDevices = collection1;
      } else {
        instance.totpDevices = null;
      }
    }
  }

  @Override
  public void serialize(LoginOptions object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<LoginOption> lslist1 = object.accountEmailDevices;
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("account_email_devices");
      jsonGenerator.writeStartArray();
      // Null entries are skipped, so a list read from [{...}, null] is written back with one
      // element. An empty list still writes [].
      for (LoginOption object1 : lslist1) {
        if (object1 != null) {
          LOGINOPTION__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<LoginOption> lslist2 = object.accountSmsDevices;
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("account_sms_devices");
      jsonGenerator.writeStartArray();
      for (LoginOption object2 : lslist2) {
        if (object2 != null) {
          LOGINOPTION__JSONOBJECTMAPPER.serialize(object2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Placed between the lists, these keep the keys in alphabetical order. They are written even
    // when false.
    jsonGenerator.writeBooleanField("is_enabled", object.isEnabled);
    jsonGenerator.writeBooleanField("is_mfa_enabled", object.isMfaEnabled);
    jsonGenerator.writeBooleanField("is_verified", object.isVerified);
    List<LoginOption> lslist3 = object.staticDevices;
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("static_devices");
      jsonGenerator.writeStartArray();
      for (LoginOption object3 : lslist3) {
        if (object3 != null) {
          LOGINOPTION__JSONOBJECTMAPPER.serialize(object3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<LoginOption> lslist4 = object.totpDevices;
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("totp_devices");
      jsonGenerator.writeStartArray();
      for (LoginOption object4 : lslist4) {
        if (object4 != null) {
          LOGINOPTION__JSONOBJECTMAPPER.serialize(object4, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
