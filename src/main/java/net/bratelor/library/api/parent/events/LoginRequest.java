package net.bratelor.library.api.parent.events;

import net.bratelor.library.api.base.events.BaseEvent;
import net.bratelor.library.api.parent.models.Token;

/**
 * Login request
 */
public class LoginRequest extends BaseEvent
{
    private final String email;

    private final String password;

    private final Token token;

    /**
     * Creates a new login request
     *
     * @param email
     * @param password
     * @param token
     */
    public LoginRequest(String email, String password, Token token)
    {
        // All three values are stored as given and never change afterwards; a null or empty email,
        // password or token is not rejected here.
        this.email = email;
        this.password = password;
        this.token = token;
    }

    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @return the password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @return the token
     */
    public Token getToken()
    {
        return token;
    }
}
