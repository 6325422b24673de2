package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadCategoryOverrideRequest extends BaseRequest {
    public LoadCategoryOverrideRequest(long id) {
        super(id);
    }
}
