package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileCallLimitRequest extends BaseRequest {
    public RemoveProfileCallLimitRequest(long id) {
        super(id);
    }
}
