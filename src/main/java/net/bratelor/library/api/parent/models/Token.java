package net.bratelor.library.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Json data object holder for auth token
 */
public class Token implements Serializable
{
    public String password;

    public String token;

    public String username;

    @Override
    public String toString()
    {
        // Password and token appear only as non-empty flags, so their values never show up in this
        // string.
        return getClass().getSimpleName() + "{" +
                "username: " + username + ", " +
                "password: " + !TextUtils.isEmpty(password) + ", " +
                "token: " + !TextUtils.isEmpty(token) + "}";
    }
}
