package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Token;

/**
 * Has the same fields as TokenKeyValueRequest but is a distinct type, so neither can stand in for
 * the other. Nothing is validated.
 */
public class LoadTokenRequest extends BaseEntity {
    private final String key;
    private final String value;
    private final Token token;

    public LoadTokenRequest(String key, String value, Token token) {
        this.key = key;
        this.value = value;
        this.token = token;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Token getToken() {
        return token;
    }
}
