package net.bratelor.api.base.requests;

import net.bratelor.api.model.BaseEntity;

/**
 * Base of the request events that carry at most an entity id.
 */
public class BaseRequest extends BaseEntity {
    public BaseRequest() {
        super();
    }

    public BaseRequest(long id) {
        super(id);
    }
}
