package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileApplicationModeRequest extends BaseRequest {
    public RemoveProfileApplicationModeRequest(long id) {
        super(id);
    }
}
