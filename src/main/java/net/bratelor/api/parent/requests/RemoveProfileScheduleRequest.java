package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileScheduleRequest extends BaseRequest {
    public RemoveProfileScheduleRequest(long id) {
        super(id);
    }
}
