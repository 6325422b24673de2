/*
 * Always passes a fixed id of 0 to BaseRequest's id-taking constructor.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class DefaultIdRequest extends BaseRequest {
    public DefaultIdRequest() {
        super(0L);
    }
}
