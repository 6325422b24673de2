package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveCategoryOverrideRequest extends BaseRequest {
    public RemoveCategoryOverrideRequest(long id) {
        super(id);
    }
}
