package net.bratelor.api.parent.requests;

import net.bratelor.api.base.requests.BaseRequest;

public class RemoveProfileInternetUrlRuleRequest extends BaseRequest {
    public RemoveProfileInternetUrlRuleRequest(long id) {
        super(id);
    }
}
