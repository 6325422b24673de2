package net.bratelor.api.parent.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * The no-argument form equals new OptionalIdRequest(0), so an omitted id and an explicit 0 cannot
 * be told apart.
 */
public class OptionalIdRequest extends BaseEntity {
    public OptionalIdRequest() {
        super(0L);
    }

    public OptionalIdRequest(long id) {
        super(id);
    }
}
