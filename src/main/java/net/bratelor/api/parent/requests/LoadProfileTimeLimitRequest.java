package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadProfileTimeLimitRequest extends BaseRequest {
    public LoadProfileTimeLimitRequest(long id) {
        super(id);
    }
}
