/*
 * Makes BaseRequest's id-taking constructor public, forwarding the id unchanged.
 */
package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class LongRequest extends BaseRequest {
    public LongRequest(long id) {
        super(id);
    }
}
