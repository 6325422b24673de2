package net.bratelor.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json data object holder for social profile token
 */
public class SocialToken implements Serializable
{
    public String login;

    public String password;

    public String recoverEmail;

    public String recoverSms;

    @Override
    public String toString()
    {
        // Password and recovery contacts show only whether they are non-empty, never their values.
        return getClass().getSimpleName() + "{" +
                "login: " + login + ", " +
                "password: " + !TextUtils.isEmpty(password) + ", " +
                "recoverSms: " + !TextUtils.isEmpty(recoverSms) + ", " +
                "recoverEmail: " + !TextUtils.isEmpty(recoverEmail) + "}";
    }

    /**
     * org.json drops a key whose value is null, so null fields are left out here just as in the
     * mapper. The key names match the mapper's.
     */
    public JSONObject toJson() throws JSONException
    {
        return new JSONObject()
                .put("login", login)
                .put("password", password)
                .put("recover_sms", recoverSms)
                .put("recover_email", recoverEmail);
    }
}
