/*
 * LoganSquare string type converter between a JSON string and a SocialToken. Parsing reads four
 * fields and returns null for null or malformed input; serializing uses SocialToken.toJson and
 * returns null for null input or a JSON error.
 */
package net.bratelor.api.parent.converters;

import com.bluelinelabs.logansquare.typeconverters.StringBasedTypeConverter;

import net.bratelor.api.parent.models.SocialToken;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialTokenConverter extends StringBasedTypeConverter<Object> {
    @Override
    public Object getFromString(String serialized) {
        return parseToken(serialized);
    }

    @Override
    public String convertToString(Object object) {
        // The cast throws ClassCastException for any object that is not a SocialToken.
        return toJsonString((SocialToken) object);
    }

    public SocialToken parseToken(String data) {
        if (data == null) {
            return null;
        }

        try {
            JSONObject source = new JSONObject(data);
            SocialToken result = new SocialToken();
            // optString does not throw when a key is missing, so partial JSON still gives a token
            // with default field values.
            result.login = source.optString("login");
            result.password = source.optString("password");
            result.recoverSms = source.optString("recover_sms");
            result.recoverEmail = source.optString("recover_email");

            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJsonString(SocialToken object) {
        if (object == null) {
            return null;
        }

        try {
            return object.toJson().toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
