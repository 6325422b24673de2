package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;

/**
 * The child device takes over the parent's log-in: key and value are its session and CSRF
 * cookies, with the parent's e-mail and password.
 */
public class LoadTokenEvent extends BaseEntity {
    private final String key;
    private final String value;
    private final String email;
    private final String password;

    public LoadTokenEvent(final String key, final String value, final String email, final String password) {
        this.key = key;
        this.value = value;
        this.email = email;
        this.password = password;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
