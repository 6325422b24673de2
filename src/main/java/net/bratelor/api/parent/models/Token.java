/*
 * Holds a username, password and token; toString shows the username but prints only whether
 * password and token are non-empty, never their text.
 */
package net.bratelor.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;

public class Token implements Serializable
{
    public String username;
    public String password;
    public String token;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{" +
                "username: " + username + ", " +
                "password: " + !TextUtils.isEmpty( password ) + ", " +
                "token: " + !TextUtils.isEmpty( token ) + "}";
    }
}
