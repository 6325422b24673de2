package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class AlarmRequest extends BaseRequest {
    public AlarmRequest(long id) {
        super(id);
    }
}
