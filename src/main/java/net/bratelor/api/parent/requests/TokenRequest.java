/*
 * Immutable request wrapping one Token, stored as passed and returned unchanged by its getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Token;

public class TokenRequest extends BaseEntity {
    private final Token token;

    public TokenRequest(Token token) {
        this.token = token;
    }

    public Token getToken() {
        return token;
    }
}
