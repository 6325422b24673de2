package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Asks for a password reset mail for the account with this e-mail or login.
 */
public class PasswordRecovery implements Serializable {

    public String email;

    public String login;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{email: " + email + ", login: " + login + "}";
    }
}
