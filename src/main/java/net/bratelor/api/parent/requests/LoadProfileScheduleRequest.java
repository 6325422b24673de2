package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadProfileScheduleRequest extends BaseRequest {
    public LoadProfileScheduleRequest(long id) {
        super(id);
    }
}
