package net.bratelor.api.parent.models;

import java.io.Serializable;

/**
 * Object that represents backend login response
 */
public class LoginStatus implements Serializable
{

    /** Auth to backend result */
    public boolean isAuthenticated;

    /** is it login form anonymous users? */
    public boolean isAnonymous;

    /** is verified user */
    public boolean isVerified;

    /** is multi-factor authentication enabled */
    public boolean isMfaEnabled;
    /** result of login form */
    public boolean isSuccess;

    /** login message */
    public String message;

    /**
     * The LoginStatus mapper neither reads nor writes this field, so a parsed instance leaves
     * sessionId null.
     */
    public String sessionId;

    /**
     * The mapper ignores this field too, so parsing always leaves csrfToken null.
     */
    public String csrfToken;

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "{"
                + "message: " + message + ", "
                + "isAuthenticated: " + isAuthenticated + ", "
                + "isAnonymous: " + isAnonymous + ", "
                + "isMfaEnabled: " + isMfaEnabled + ", "
                + "isVerified: " + isVerified + ", "
                + "isSuccess: " + isSuccess + ", "
                + "sessionId: " + sessionId + ", "
                + "csrfToken: " + csrfToken + "}";
    }
}
