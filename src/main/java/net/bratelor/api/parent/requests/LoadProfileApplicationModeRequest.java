package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadProfileApplicationModeRequest extends BaseRequest {
    public LoadProfileApplicationModeRequest(long id) {
        super(id);
    }
}
