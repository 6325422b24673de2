/*
 * Immutable holder of an identifier, a password and a LoginType; since it is Serializable, it can
 * be put into a Bundle or an Intent.
 */
package net.bratelor.library.login.scenes.login.models;

import java.io.Serializable;

public class LoginCredentials implements Serializable {

    public final String identifier;
    public final String password;
    public final LoginType method;

    public enum LoginType {
        DEFAULT,
        EMAIL,
        STATIC,
        SMS
    }

    public LoginCredentials(String identifier, String password, LoginType method) {
        this.identifier = identifier;
        this.password = password;
        this.method = method;
    }

}
