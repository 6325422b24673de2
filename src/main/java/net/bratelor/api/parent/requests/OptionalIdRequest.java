/*
 * BaseRequest carrying an id, with 0 passed when none is given.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class OptionalIdRequest extends BaseRequest {
    public OptionalIdRequest() {
        super(0L);
    }

    public OptionalIdRequest(long id) {
        super(id);
    }
}
