/*
 * Immutable request carrying a key string, a value string and a Token, all stored as passed, null
 * included, and returned unchanged by their getters.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Token;

public class TokenKeyValueRequest extends BaseEntity {
    private final String key;
    private final String value;
    private final Token token;

    public TokenKeyValueRequest(String key, String value, Token token) {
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
