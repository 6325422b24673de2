package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Profile;

/**
 * Immutable bundle of session and refresh tokens, a profile and the parent's e-mail and password. The
 * constructor checks nothing, so any of the five values may be null.
 */
public class ProfileSessionPayload extends BaseEntity {

    private final String sessionToken;
    private final String refreshToken;
    private final Profile profile;

    private final String email;
    private final String password;

    public ProfileSessionPayload(final String sessionToken, final String refreshToken, final Profile profile, final String email, final String password) {
        this.sessionToken = sessionToken;
        this.refreshToken = refreshToken;
        this.profile = profile;

        this.email = email;
        this.password = password;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
