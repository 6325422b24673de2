package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileSavedSessionRequest extends BaseRequest {
    public RemoveProfileSavedSessionRequest(long id) {
        super(id);
    }
}
