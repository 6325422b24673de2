package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * Asks for a new MFA code: key and value are the session and CSRF cookies, login the chosen
 * verification method.
 */
public class GenerateLoginChallengeEvent extends BaseEntity {
    private final String key;
    private final String value;
    private final String login;

    public GenerateLoginChallengeEvent(String key, String value, String login) {
        this.key = key;
        this.value = value;
        this.login = login;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLogin() {
        return login;
    }
}
