package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class OptionalIdRequest extends BaseRequest {
    /**
     * Without an argument the id passed to BaseRequest is 0L.
     */
    public OptionalIdRequest() {
        super(0L);
    }

    public OptionalIdRequest(long id) {
        super(id);
    }
}
