package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;
import net.bratelor.api.parent.models.Social;

public class CreateSocialRequest extends BaseEntity {
    private final Social social;

    public CreateSocialRequest(Social social) {
        this.social = social;
    }

    public Social getSocial() {
        return social;
    }
}
