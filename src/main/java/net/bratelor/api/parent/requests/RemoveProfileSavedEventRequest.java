package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileSavedEventRequest extends BaseRequest {
    public RemoveProfileSavedEventRequest(long id) {
        super(id);
    }
}
