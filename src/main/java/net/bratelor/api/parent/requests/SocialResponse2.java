/*
 * Response holding a Social, null unless set from outside this class.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Social;

public class SocialResponse2 extends BaseEntity {
    private Social social;

    public Social getSocial() {
        return social;
    }
}
