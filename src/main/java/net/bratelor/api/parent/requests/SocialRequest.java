/*
 * Immutable request wrapping one Social object, stored as passed and returned unchanged by its
 * getter.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Social;

public class SocialRequest extends BaseEntity {
    private final Social social;

    public SocialRequest(Social social) {
        this.social = social;
    }

    public Social getSocial() {
        return social;
    }
}
