package net.bratelor.api.parent.models;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Json data object holder for social auth response
 */
public class SocialResponse implements Serializable
{
    public Long id;

    public SocialResponseProvision provision;

    public String recoverEmail;

    public String recoverSms;

    public int state;

    /**
     * Never written by the mapper and skipped by Java serialization, so it holds null until
     * resolveSocialState runs.
     */
    public transient AuthState socialState;

    @Override
    public String toString()
    {
        // The recovery fields show only whether they are non-empty, never their values.
        return getClass().getSimpleName() + "{" +
                "id: " + id + ", " +
                "provision: " + provision + ", " +
                "state: " + state + ", " +
                "recoverSms: " + !TextUtils.isEmpty(recoverSms) + ", " +
                "recoverEmail: " + !TextUtils.isEmpty(recoverEmail) + ", " +
                "socialState: " + socialState + "}";
    }

    /**
     * Needs state to be set first. The mapper calls this once after reading all fields, so a
     * missing "state" stays 0 and resolves to AUTH_AUTHENTICATED.
     */
    void resolveSocialState()
    {
        socialState = AuthState.fromCode(state);
    }

    /**
     * Only null counts as absent, so an empty recoverEmail still returns true here.
     */
    public boolean hasRecoverEmail()
    {
        return recoverEmail != null;
    }

    /**
     * Email wins whenever it is non-null, even if empty. SMS is used only when email is null, and
     * both null gives null.
     */
    public String getRecoveryContact()
    {
        return recoverEmail == null ? recoverSms : recoverEmail;
    }

    public enum AuthState
    {
        AUTH_AUTHENTICATED(0),
        AUTH_SECOND_REQUIRED(1),
        AUTH_FAILED(2);

        private final int code;

        AuthState(final int code)
        {
            this.code = code;
        }

        public int getCode()
        {
            return code;
        }

        /**
         * Any code other than 0, 1 or 2 gives null, not an exception.
         */
        public static AuthState fromCode(final int code)
        {
            for(AuthState providerType : AuthState.values())
            {
                if(providerType.getCode() == code)
                    return providerType;
            }

            return null;
        }
    }
}
