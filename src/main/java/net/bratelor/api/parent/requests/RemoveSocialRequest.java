package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveSocialRequest extends BaseRequest {
    public RemoveSocialRequest(long id) {
        super(id);
    }
}
