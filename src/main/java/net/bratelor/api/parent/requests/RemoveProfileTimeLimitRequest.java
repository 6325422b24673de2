package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileTimeLimitRequest extends BaseRequest {
    public RemoveProfileTimeLimitRequest(long id) {
        super(id);
    }
}
