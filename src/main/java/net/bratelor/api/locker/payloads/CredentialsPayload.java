/*
 * Holds token, secret, login and password in final fields set once by the four-argument
 * constructor; the other constructors delegate to it with null for whatever they omit.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;

public class CredentialsPayload extends BaseEntity {

    private final String token;
    private final String secret;

    private final String login;
    private final String password;

    public CredentialsPayload(final String token, final String secret, final String login, final String password) {
        this.token = token;
        this.secret = secret;
        this.login = login;
        this.password = password;
    }

    /**
     * Login and password only; token and secret are null.
     */
    public CredentialsPayload(final String login, final String password) {
        this(null, null, login, password);
    }

    /**
     * Every value, including login and password, is null.
     */
    public CredentialsPayload() {
        this(null, null, null, null);
    }

    public String getToken() {
        return token;
    }

    public String getSecret() {
        return secret;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
