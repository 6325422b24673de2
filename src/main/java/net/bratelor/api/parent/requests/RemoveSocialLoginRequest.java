package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveSocialLoginRequest extends BaseRequest {
    public RemoveSocialLoginRequest(long id) {
        super(id);
    }
}
