package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadProfileCallLimitRequest extends BaseRequest {
    public LoadProfileCallLimitRequest(long id) {
        super(id);
    }
}
