/*
 * Exposes a token string via getToken; nothing in this class assigns it.
 */
package net.bratelor.api.locker.payloads;

import net.bratelor.api.model.BaseEntity;

public class TokenPayload extends BaseEntity {

    private String token;

    public String getToken() {
        return token;
    }
}
