package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.locker.models.Profile;

/**
 * Immutable bundle of session and refresh tokens, a profile and the device identity. The
 * constructor checks nothing, so any of the five values may be null.
 */
public class ProfileSessionPayload extends BaseEntity {

    private final String sessionToken;
    private final String refreshToken;
    private final Profile profile;

    private final String deviceId;
    private final String deviceName;

    public ProfileSessionPayload(final String sessionToken, final String refreshToken, final Profile profile, final String deviceId, final String deviceName) {
        this.sessionToken = sessionToken;
        this.refreshToken = refreshToken;
        this.profile = profile;

        this.deviceId = deviceId;
        this.deviceName = deviceName;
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

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
