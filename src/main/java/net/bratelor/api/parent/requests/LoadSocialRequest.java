package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LoadSocialRequest extends BaseRequest {
    public LoadSocialRequest(long id) {
        super(id);
    }
}
